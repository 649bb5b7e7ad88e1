package app.vocab.list;

import android.view.View;

import com.bratedex.app.spanishvocabulary.Utils.AudioRecorder;

class OwnerReplayClickListener implements View.OnClickListener {

    final ExpandableListHost adapter;
    final String word;
    final int phraseId;

    OwnerReplayClickListener(ExpandableListHost adapter, String word, int phraseId) {
        this.adapter = adapter;
        this.word = word;
        this.phraseId = phraseId;
    }

    @Override
    public void onClick(View v) {
        // Any running recording is stopped first so it does not overlap the replay of this word's
        // recording.
        AudioRecorder.getInstance().stopRecording();
        adapter.playRecording(word, phraseId, adapter.stopCallback);
    }
}
