/*
 * On click, asks the system again for the storage permissions listed in MainActivity, with request
 * code 0. The result arrives through the activity's permission-result callback.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.support.v4.app.ActivityCompat;
import android.view.View;

//Button click listener to request the permissions again
class MainActivityClickListener implements View.OnClickListener {


    private final MainActivity mainActivity;

    MainActivityClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        ActivityCompat.requestPermissions(mainActivity, MainActivity.storagePermissions, 0);
    }
}
