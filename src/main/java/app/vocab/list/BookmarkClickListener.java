/*
 * Toggles a row's bookmark when its star is tapped. A flag of 1 is cleared in the database and any
 * other value sets it. The adapter then broadcasts a reload so the list rebinds.
 */
package app.vocab.list;

import android.view.View;

import com.bratedex.app.spanishvocabulary.Utils.DatabaseManager;

class BookmarkClickListener implements View.OnClickListener {
    private final VocabularyExpandableAdapter adapter;
    private final int flag;
    private final int verbId;

    BookmarkClickListener(VocabularyExpandableAdapter owner, int flag, int verbId) {
        this.adapter = owner;
        this.flag = flag;
        this.verbId = verbId;
    }

    @Override
    public void onClick(View view) {
        if (flag == 1)
            DatabaseManager.getInstance().setFlag(verbId, false);
        else
            DatabaseManager.getInstance().setFlag(verbId, true);

        adapter.sendReloadBroadcast();
    }
}
