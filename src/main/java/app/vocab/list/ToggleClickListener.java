/*
 * Flips a word's bookmark flag in the database when the star is tapped, using the flag captured at
 * bind time, then sends the reload broadcast. The captured value stays stale until the list
 * rebinds from a fresh cursor.
 */
package app.vocab.list;

import android.view.View;

import com.bratedex.app.spanishvocabulary.Utils.DatabaseManager;

class ToggleClickListener implements View.OnClickListener {
    final PhraseReviewCursorAdapter adapter;
    final int currentFlag;
    final int wordId;

    ToggleClickListener(PhraseReviewCursorAdapter adapter, int currentFlag, int wordId) {
        this.adapter = adapter;
        this.currentFlag = currentFlag;
        this.wordId = wordId;
    }

    @Override
    public void onClick(View v) {

        if (currentFlag == 1) {
            DatabaseManager.getInstance().setFlag(wordId, false);
        } else {

            DatabaseManager.getInstance().setFlag(wordId, true);
        }
        adapter.sendReloadBroadcast();
    }
}
