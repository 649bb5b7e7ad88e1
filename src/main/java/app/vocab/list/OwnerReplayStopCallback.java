package app.vocab.list;

import app.vocab.callback.AudioPlaybackCallback;

/**
 * When playback stops, sets replayingId back to -2 and redraws the list.
 */
class OwnerReplayStopCallback implements AudioPlaybackCallback {

    final ExpandableListHost adapter;

    OwnerReplayStopCallback(ExpandableListHost adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPlaybackStopped() {
        adapter.replayingId = -2;
        adapter.notifyDataSetInvalidated();
    }
}
