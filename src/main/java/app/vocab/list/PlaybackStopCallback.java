/*
 * Resets the adapter's playing mark to -2 when blob playback ends or fails, and invalidates the
 * list so the play icon reverts.
 */
package app.vocab.list;

class PlaybackStopCallback implements app.vocab.callback.AudioPlaybackCallback {
    private final VocabularyExpandableAdapter adapter;

    PlaybackStopCallback(VocabularyExpandableAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPlaybackStopped() {
        adapter.playingId = -2;
        adapter.notifyDataSetInvalidated();
    }
}
