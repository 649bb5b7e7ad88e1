/*
 * When a dialog button is pressed, asks the system for MainActivity.storagePermissions with
 * request code 0. The static appContext must be an Activity or the cast throws.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;


    PermissionDialogClickListener( MainActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick( DialogInterface dialog,  int which) {
        ActivityCompat.requestPermissions((Activity) MainActivity.appContext, MainActivity.storagePermissions, 0);
    }
}
