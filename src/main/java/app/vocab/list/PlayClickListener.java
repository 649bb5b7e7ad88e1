/*
 * Replays the user's own recording of a phrase. Any recording in progress is stopped first. The
 * adapter then finds the file from the phrase text and passes stopCallback, which clears
 * replayingId when playback ends.
 */
package app.vocab.list;

import android.view.View;

import com.bratedex.app.spanishvocabulary.Utils.AudioRecorder;

class PlayClickListener implements View.OnClickListener {
    final VocabularyExpandableAdapter adapter;
    final String phrase;
    final int phraseId;

    PlayClickListener(VocabularyExpandableAdapter adapter, String phrase, int phraseId) {
        this.adapter = adapter;
        this.phrase = phrase;
        this.phraseId = phraseId;
    }

    @Override
    public void onClick(View view) {
        // stop recording first
        AudioRecorder.getInstance().stopRecording();

        // handle play
        adapter.playRecording(phrase, phraseId, adapter.stopCallback);
    }
}
