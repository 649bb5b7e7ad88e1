/*
 * Passes recorder events back to the list: a stop resets the adapter's recordingId to -2 and
 * redraws the list, and each remaining-time update is written into the clicked row's status text.
 */
package app.vocab.list;

import app.vocab.callback.RecordingCallback;

class OwnerRecordStatusCallback implements RecordingCallback {

    final OwnerRecordClickListener owner;

    OwnerRecordStatusCallback(OwnerRecordClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onRecordingStopped() {
        owner.adapter.recordingId = -2;
        owner.adapter.notifyDataSetInvalidated();
    }

    @Override
    public void onRemainingTimeChanged(String status) {
        owner.row.statusText.setText(status);
    }
}
