/*
 * Toggles the bookmark for a row owned by an ExpandableListHost. A flag of 1 is cleared and any
 * other value sets the bookmark, then the owner broadcasts a reload.
 */
package app.vocab.list;

import android.view.View;

import com.bratedex.app.spanishvocabulary.Utils.DatabaseManager;

class OwnerBookmarkListener implements View.OnClickListener {
    private final ExpandableListHost owner;
    private final int flag;
    private final int verbId;

    OwnerBookmarkListener(ExpandableListHost owner, int flag, int verbId) {
        this.owner = owner;
        this.flag = flag;
        this.verbId = verbId;
    }

    @Override
    public void onClick(View view) {
        if (flag == 1)
            DatabaseManager.getInstance().setFlag(verbId, false);
        else
            DatabaseManager.getInstance().setFlag(verbId, true);

        owner.sendReloadBroadcast();
    }
}
