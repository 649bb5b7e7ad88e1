/*
 * Plays back the user's recording of the word on the page, handing the icon and callback on to the
 * outer activity's playRecording.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratedex.app.spanishvocabulary.Utils.AudioRecorder;
import app.vocab.callback.AudioPlaybackCallback;

class SpeakWordClickListener implements View.OnClickListener {
    final TextView wordView;
    final ImageView iconView;
    final AudioPlaybackCallback callback;
    final ShowPhraseActivityViewpager.PhraseAdapter adapter;

    SpeakWordClickListener(ShowPhraseActivityViewpager.PhraseAdapter adapter, TextView wordView,ImageView iconView, AudioPlaybackCallback callback) {
        this.adapter = adapter;
        this.wordView = wordView;
        this.iconView = iconView;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Any recording still running from this adapter is stopped before playback starts, so
        // the two never overlap.
        if (adapter.recording){
            AudioRecorder.getInstance().stopRecording();
        }
        // The word is read from the view at click time, so it matches what the page shows then.
        adapter.outer.playRecording(this.wordView.getText().toString(), this.iconView, callback);
    }
}
