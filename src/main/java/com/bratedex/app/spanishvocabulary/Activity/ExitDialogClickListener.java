/*
 * Finishes MainActivity when any button of the dialog it is attached to is pressed, whatever which
 * holds.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitDialogClickListener(MainActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

}
