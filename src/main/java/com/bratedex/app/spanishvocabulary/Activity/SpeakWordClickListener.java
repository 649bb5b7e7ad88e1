package com.bratedex.app.spanishvocabulary.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratedex.app.spanishvocabulary.Utils.AudioRecorder;
import app.vocab.callback.AudioPlaybackCallback;

/**
 * Plays the saved recording of this page's word.
 */
class SpeakWordClickListener implements View.OnClickListener {
    final TextView wordView;
    final ImageView iconView;
    final AudioPlaybackCallback callback;
    final ShowPhraseActivityViewpager.PhraseAdapter holder;

    SpeakWordClickListener(ShowPhraseActivityViewpager.PhraseAdapter holder_, TextView word_,ImageView icon_, AudioPlaybackCallback callback_) {
        holder = holder_;
        wordView = word_;
        iconView = icon_;
        callback = callback_;
    }

    @Override
    public void onClick(View v) {
        // Any recording still running from this page holder is stopped before playback starts, so
        // the two never overlap.
        if (holder.recording){
            AudioRecorder.getInstance().stopRecording();
        }
        holder.outer.playRecording(this.wordView.getText().toString(), this.iconView, callback);
    }
}
