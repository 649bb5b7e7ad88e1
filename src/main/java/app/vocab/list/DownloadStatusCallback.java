package app.vocab.list;

import app.vocab.callback.RecordingCallback;

/**
 * Routes recording status and failure back into the row that started the recording.
 */
class DownloadStatusCallback implements RecordingCallback {

    final DownloadClickListener download;

    DownloadStatusCallback(DownloadClickListener download) {
        this.download = download;
    }

    @Override
    public void onRecordingStopped() {
        // -2 serves as the no-active-row value, so the redraw shows every row as idle.
        download.adapter.playingPosition = -2;
        download.adapter.notifyDataSetInvalidated();
    }

    @Override
    public void onRemainingTimeChanged(String status) {
        download.row.statusText.setText(status);
    }
}
