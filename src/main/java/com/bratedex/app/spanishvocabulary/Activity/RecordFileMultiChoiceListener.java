/*
 * Drives multi-select action mode on the recordings list. Starting the mode inflates the action
 * menu, and each check change updates the title count and toggles the adapter's selection. The
 * delete action removes the selected files and their list entries, and ending the mode clears the
 * selection. Delete reads the adapter's selection map, not the ListView's checked state, so
 * toggleSelection must stay in step with every check change.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;

import com.bratedex.app.spanishvocabulary.Utils.StoragePaths;
import com.bratedex.app.vn.spanishvocabulary.R;

import java.io.File;

import app.vocab.model.RecordItem;

class RecordFileMultiChoiceListener implements AbsListView.MultiChoiceModeListener {

    final YourRecordFilesActivity recordFilesActivity;

    RecordFileMultiChoiceListener(YourRecordFilesActivity yourRecordFilesActivity) {
        this.recordFilesActivity = yourRecordFilesActivity;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_list_record_file_act, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false reports that the menu needed no update.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete:
                SparseBooleanArray selected = this.recordFilesActivity.adapter.getSelectedItems();
                // Walks from the highest selected position down, so removing an item never shifts
                // a position still to be visited. Example: with rows 1 and 3 selected, 3 is
                // removed first and row 1 still names the same item.
                for (int i = selected.size() - 1; i >= 0; i--) {
                    if (selected.valueAt(i)) {
                        RecordItem selectedItem = this.recordFilesActivity.adapter.getItem(selected.keyAt(i));
                        File fileRemove = new File(StoragePaths.recordDir + selectedItem.getFileName());
                        // The entry leaves the list only if its file existed and was deleted, so
                        // an undeletable file stays listed.
                        if (fileRemove.exists() && fileRemove.delete()) {
                            this.recordFilesActivity.adapter.remove(selectedItem);
                        }
                    }
                }
                // Finishing the mode triggers onDestroyActionMode, which clears the adapter's
                // selection.
                mode.finish();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        this.recordFilesActivity.adapter.clearSelection();
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        // The title shows the list's checked count, e.g. "2 Selected"; the adapter's own
        // selection, which delete reads, is toggled separately.
        mode.setTitle(this.recordFilesActivity.listView.getCheckedItemCount() + " Selected");
        this.recordFilesActivity.adapter.toggleSelection(position);
    }
}
