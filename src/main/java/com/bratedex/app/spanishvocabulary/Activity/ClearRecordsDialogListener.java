/*
 * Runs when the clear-records dialog is confirmed: deletes each entry directly inside the
 * activity's record directory, then empties the list adapter and refreshes it.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.content.DialogInterface;

import java.io.File;

class ClearRecordsDialogListener implements DialogInterface.OnClickListener {

    final YourRecordFilesActivity recordFilesActivity;

    ClearRecordsDialogListener(YourRecordFilesActivity yourRecordFilesActivity) {
        this.recordFilesActivity = yourRecordFilesActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            File directory = new File(this.recordFilesActivity.recordDirectory);
            if (directory.isDirectory()) {
                String[] children = directory.list();
                // Only direct children are deleted and delete results are ignored, so a file that
                // cannot be deleted stays on disk while the list is still cleared.
                for (int i = 0; i < children.length; i++) {
                    new File(directory, children[i]).delete();
                }
            }
            this.recordFilesActivity.adapter.clear();
            this.recordFilesActivity.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
