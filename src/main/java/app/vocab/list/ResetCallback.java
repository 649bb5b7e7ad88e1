package app.vocab.list;

import app.vocab.callback.AudioPlaybackCallback;

/**
 * When playback resets, sets selectedRow back to -2 and redraws the list.
 */
class ResetCallback implements AudioPlaybackCallback {

    final ExpandableListHost adapter;

    ResetCallback(ExpandableListHost adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onReset() {
        adapter.selectedRow = -2;
        adapter.notifyDataSetInvalidated();
    }
}
