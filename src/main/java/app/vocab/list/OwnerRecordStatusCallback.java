package app.vocab.list;

import app.vocab.callback.RecordingCallback;

/**
 * Routes recording status and failure back into the row that started the recording.
 */
class OwnerRecordStatusCallback implements RecordingCallback {

    final OwnerRecordClickListener download;

    OwnerRecordStatusCallback(OwnerRecordClickListener download) {
        this.download = download;
    }

    @Override
    public void onRecordingStopped() {
        // -2 serves as the no-active-row value, so the redraw shows every row as idle.
        download.adapter.recordingId = -2;
        download.adapter.notifyDataSetInvalidated();
    }

    @Override
    public void onRemainingTimeChanged(String status) {
        download.row.statusText.setText(status);
    }
}
