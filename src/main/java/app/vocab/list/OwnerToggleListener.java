/*
 * Shows or hides the translation of one ExpandableListHost row. Tapping the row that is already
 * expanded resets expandedPosition to -2, which matches no cursor position. Tapping any other row
 * moves expandedPosition to that row.
 */
package app.vocab.list;

import android.view.View;

class OwnerToggleListener implements View.OnClickListener {
    private final ExpandableListHost owner;
    private final int position;

    OwnerToggleListener(ExpandableListHost owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // toggle the translation of this row
        if (owner.expandedPosition == position) {
            owner.expandedPosition = -2;
        } else {
            owner.expandedPosition = position;
        }
        owner.sendReloadBroadcast();
    }
}
