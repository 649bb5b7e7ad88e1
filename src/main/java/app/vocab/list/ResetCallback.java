package app.vocab.list;

import app.vocab.callback.AudioPlaybackCallback;

/**
 * When playback stops, sets playingId back to -2 and redraws the list.
 */
class ResetCallback implements AudioPlaybackCallback {

    final ExpandableListHost adapter;

    ResetCallback(ExpandableListHost adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPlaybackStopped() {
        adapter.playingId = -2;
        adapter.notifyDataSetInvalidated();
    }
}
