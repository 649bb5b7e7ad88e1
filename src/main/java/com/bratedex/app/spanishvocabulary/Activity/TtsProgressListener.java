/*
 * Keeps ActivityRememberWord's audio button in step with text-to-speech. The start and done
 * callbacks can arrive off the UI thread, so they post runnables through runOnUiThread to switch
 * the icon to playing and back. Errors change nothing.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.app.Activity;
import android.speech.tts.UtteranceProgressListener;

class TtsProgressListener extends UtteranceProgressListener {
    final ActivityRememberWord activity;

    TtsProgressListener(ActivityRememberWord activity) {
        this.activity = activity;
    }

    @Override
    public void onDone(String utteranceId) {
        ((Activity) activity.context).runOnUiThread(new SetAudioIconRunnable(this));
    }

    @Override
    public void onError(String utteranceId) {

    }

    @Override
    public void onStart(String utteranceId) {
        ((Activity) activity.context).runOnUiThread(new PlayingIconRunnable(this));
    }
}
