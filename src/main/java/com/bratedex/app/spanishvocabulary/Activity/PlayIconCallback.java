/*
 * Playback callback for one PhraseAdapter item: when playback stops, it puts the play icon back on
 * the ImageView it was built with, so each item needs its own instance.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.widget.ImageView;

import com.bratedex.app.vn.spanishvocabulary.R;

import app.vocab.callback.AudioPlaybackCallback;

class PlayIconCallback implements AudioPlaybackCallback {
    final ImageView icon;
    final ShowPhraseActivityViewpager.PhraseAdapter owner;

    PlayIconCallback(ShowPhraseActivityViewpager.PhraseAdapter phraseAdapter, ImageView icon) {
        owner = phraseAdapter;
        this.icon = icon;
    }

    @Override
    public void onPlaybackStopped() {
        icon.setImageResource(R.drawable.play_icon);
    }
}
