/*
 * Sets the audio button of the TTS listener's activity back to its idle image; it is meant to be
 * posted to the UI thread.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import com.bratedex.app.vn.spanishvocabulary.R;

class SetAudioIconRunnable implements Runnable {
    final TtsProgressListener listener;

    SetAudioIconRunnable(TtsProgressListener listener_) {
        listener = listener_;
    }

    @Override
    public void run() {
        listener.activity.audioButton.setImageResource(R.drawable.audio);
    }
}
