/*
 * Receives recorder events for the row that started recording. A stop resets recordingId to -2 and
 * invalidates the list. Each remaining-time update is written to that row's countdown view.
 */
package app.vocab.list;

class RecordStatusCallback implements app.vocab.callback.RecordingCallback {
    private final RecordClickListener owner;

    RecordStatusCallback(RecordClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onRecordingStopped() {
        owner.adapter.recordingId = -2;
        owner.adapter.notifyDataSetInvalidated();
    }

    @Override
    public void onRemainingTimeChanged(String text) {
        owner.item.remainingTimeView.setText(text);
    }
}
