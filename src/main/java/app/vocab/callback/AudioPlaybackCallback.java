package app.vocab.callback;

/**
 * Told when a clip or a recording that AudioPlayer plays has ended or was stopped.
 */
public interface AudioPlaybackCallback {
    void onPlaybackStopped();
}
