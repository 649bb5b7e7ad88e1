/*
 * Toggles which group row shows its translation. expandedPosition holds one cursor position, or -2
 * for none, so tapping the shown row hides it and tapping another row moves the display there. A
 * reload broadcast then rebinds the list.
 */
package app.vocab.list;

import android.view.View;

class PositionToggleListener implements View.OnClickListener {
    private final VocabularyExpandableAdapter adapter;
    private final int position;

    PositionToggleListener(VocabularyExpandableAdapter owner, int position) {
        this.adapter = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // toggle the translation of this row
        if (adapter.expandedPosition == position) {
            adapter.expandedPosition = -2;
        } else {
            adapter.expandedPosition = position;
        }
        adapter.sendReloadBroadcast();
    }
}
