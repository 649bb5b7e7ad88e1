package app.vocab.list;

import app.vocab.callback.AudioPlaybackCallback;

/**
 * When playback resets, sets playingRow back to -2 and redraws the list.
 */
class SelectionResetCallback implements AudioPlaybackCallback {

    final ExpandableListHost adapter;

    SelectionResetCallback(ExpandableListHost adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onReset() {
        adapter.playingRow = -2;
        adapter.notifyDataSetInvalidated();
    }
}
