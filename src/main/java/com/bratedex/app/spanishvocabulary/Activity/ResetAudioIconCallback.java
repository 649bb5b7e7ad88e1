/*
 * When playback reports that it stopped, sets ActivityRememberWord's audio button back to its idle
 * audio image.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import com.bratedex.app.vn.spanishvocabulary.R;
import app.vocab.callback.AudioPlaybackCallback;

class ResetAudioIconCallback implements AudioPlaybackCallback {
    final ActivityRememberWord activity;

    ResetAudioIconCallback(ActivityRememberWord activity_) {
        activity = activity_;
    }

    @Override
    public void onPlaybackStopped() {
        activity.audioButton.setImageResource(R.drawable.audio);
    }
}
