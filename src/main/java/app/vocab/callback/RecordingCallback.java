package app.vocab.callback;

/**
 * Told by AudioRecorder how much recording time is left, and when the recording has stopped.
 */
public interface RecordingCallback {
    void onRecordingStopped();

    void onRemainingTimeChanged(String text);
}
