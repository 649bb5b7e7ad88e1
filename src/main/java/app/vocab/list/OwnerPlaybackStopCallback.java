package app.vocab.list;

import app.vocab.callback.AudioPlaybackCallback;

/**
 * When playback stops, sets playingId back to -2 and redraws the list.
 */
class OwnerPlaybackStopCallback implements AudioPlaybackCallback {

    final ExpandableListHost adapter;

    OwnerPlaybackStopCallback(ExpandableListHost adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPlaybackStopped() {
        adapter.playingId = -2;
        adapter.notifyDataSetInvalidated();
    }
}
