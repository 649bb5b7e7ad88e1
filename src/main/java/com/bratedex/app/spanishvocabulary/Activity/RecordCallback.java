package com.bratedex.app.spanishvocabulary.Activity;

import com.bratedex.app.vn.spanishvocabulary.R;

import app.vocab.callback.RecordingCallback;

class RecordCallback implements RecordingCallback {
    final RecordClickListener holder;

    RecordCallback(RecordClickListener recordClickListener) {
        holder = recordClickListener;
    }

    @Override
    public void onRemainingTimeChanged(String title) {
        holder.titleView.setText(title);
    }

    @Override
    public void onRecordingStopped() {
        holder.iconView.setImageResource(R.drawable.record_icon);
        holder.holder.recording = false;
    }
}
