package com.bratedex.app.spanishvocabulary.Utils;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.CountDownTimer;

import java.io.File;

import app.vocab.callback.RecordingCallback;

/**
 * Records the user's voice into one file at a time, at most the maximum record time of the
 * Settings screen ("pref_maxrecord_time", seconds, default 7). The callback gets the seconds
 * left ("5s") each second, then "" and onRecordingStopped() when the recording ends.
 */
public class AudioRecorder {
    private static AudioRecorder instance;
    private MediaRecorder recorder;
    private CountDownTimer timer;
    private RecordingCallback callback;

    public static synchronized AudioRecorder getInstance() {
        if (instance == null) {
            instance = new AudioRecorder();
        }
        return instance;
    }

    /**
     * Stops the recording running, if any; otherwise starts recording into file (AMR), creating
     * its folder. If the recorder cannot start, the callback is told it stopped.
     */
    public void toggleRecording(Context context, File file, RecordingCallback callback) {
        if (recorder != null) {
            stopRecording();
            return;
        }
        file.getParentFile().mkdirs();
        MediaRecorder mr = new MediaRecorder();
        try {
            mr.setAudioSource(MediaRecorder.AudioSource.MIC);
            mr.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mr.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mr.setOutputFile(file.getAbsolutePath());
            mr.prepare();
            mr.start();
        } catch (Exception e) {
            e.printStackTrace();
            mr.release();
            callback.onRecordingStopped();
            return;
        }
        recorder = mr;
        this.callback = callback;
        int seconds = PreferenceHelper.getInt(context, "pref_maxrecord_time", 7);
        timer = new RecordCountDownTimer(this, seconds * 1000L);
        timer.start();
    }

    /** Stops the recording running and tells its callback; does nothing when idle. */
    public void stopRecording() {
        if (recorder == null) {
            return;
        }
        timer.cancel();
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any sound was taken; the player reports such a file as unplayable.
        }
        recorder.release();
        recorder = null;
        RecordingCallback done = callback;
        callback = null;
        done.onRemainingTimeChanged("");
        done.onRecordingStopped();
    }

    /** Reports the seconds left each second and stops the recording when none are left. */
    static class RecordCountDownTimer extends CountDownTimer {
        final AudioRecorder audioRecorder;

        RecordCountDownTimer(AudioRecorder audioRecorder, long millis) {
            super(millis, 1000L);
            this.audioRecorder = audioRecorder;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            audioRecorder.callback.onRemainingTimeChanged((millisUntilFinished + 999L) / 1000L + "s");
        }

        @Override
        public void onFinish() {
            audioRecorder.stopRecording();
        }
    }
}
