/*
 * Runnable that, when run, sets the audio button of the owning TtsProgressListener's activity to
 * the audio_playing image.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import com.bratedex.app.vn.spanishvocabulary.R;

class PlayingIconRunnable implements Runnable {
    final TtsProgressListener owner;

    PlayingIconRunnable(TtsProgressListener ttsProgressListener) {
        owner = ttsProgressListener;
    }

    @Override
    public void run() {
        owner.activity.audioButton.setImageResource(R.drawable.audio_playing);
    }
}
