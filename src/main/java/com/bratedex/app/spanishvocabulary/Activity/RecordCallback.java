/*
 * Recording callback for a RecordClickListener. Each remaining-time update replaces the listener's
 * title text, and when recording stops it restores the record icon and clears the adapter's
 * recording flag.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import com.bratedex.app.vn.spanishvocabulary.R;

import app.vocab.callback.RecordingCallback;

class RecordCallback implements RecordingCallback {
    final RecordClickListener listener;

    RecordCallback(RecordClickListener recordClickListener) {
        listener = recordClickListener;
    }

    @Override
    public void onRemainingTimeChanged(String title) {
        listener.titleView.setText(title);
    }

    @Override
    public void onRecordingStopped() {
        listener.iconView.setImageResource(R.drawable.record_icon);
        listener.adapter.recording = false;
    }
}
