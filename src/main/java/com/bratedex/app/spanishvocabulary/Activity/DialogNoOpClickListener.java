/*
 * A dialog button listener whose click does nothing beyond the dialog's own dismissal; the stored
 * activity reference is not used.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.content.DialogInterface;

class DialogNoOpClickListener implements DialogInterface.OnClickListener {

    final YourRecordFilesActivity recordFilesActivity;

    DialogNoOpClickListener(YourRecordFilesActivity yourRecordFilesActivity) {
        this.recordFilesActivity = yourRecordFilesActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
