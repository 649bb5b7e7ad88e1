package app.vocab.list;

import android.view.View;

import com.bratedex.app.spanishvocabulary.Utils.AudioRecorder;

class OwnerReplayClickListener implements View.OnClickListener {

    final ExpandableListHost adapter;
    final String word;
    final int level;

    OwnerReplayClickListener(ExpandableListHost adapter, String word, int level) {
        this.adapter = adapter;
        this.word = word;
        this.level = level;
    }

    @Override
    public void onClick(View v) {
        // Any running recording is stopped first so it does not overlap the replay of this word's
        // recording.
        AudioRecorder.getInstance().stopRecording();
        adapter.playRecording(word, level, adapter.stopCallback);
    }
}
