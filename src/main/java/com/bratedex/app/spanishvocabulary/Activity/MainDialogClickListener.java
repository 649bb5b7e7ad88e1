/*
 * Dialog button listener bound to the main activity. Its onClick ignores the dialog and the
 * pressed button, so clicks run no code here.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.content.DialogInterface;

class MainDialogClickListener  implements DialogInterface.OnClickListener{


    private  final MainActivity mainActivity;

    MainDialogClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
