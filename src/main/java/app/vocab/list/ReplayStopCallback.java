/*
 * Resets replayingId to -2 when replay of the user's recording ends, and invalidates the list so
 * the replay icon reverts.
 */
package app.vocab.list;

class ReplayStopCallback implements app.vocab.callback.AudioPlaybackCallback {
    private final VocabularyExpandableAdapter adapter;

    ReplayStopCallback(VocabularyExpandableAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPlaybackStopped() {
        adapter.replayingId = -2;
        adapter.notifyDataSetInvalidated();
    }
}
