/*
 * Closes the SettingFragment's dialog when a view is clicked, but only if the dialog is showing.
 * Any exception thrown while checking or dismissing it is swallowed, so the click never fails.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final SettingActivity.SettingFragment settingFragment;

    DismissDialogClickListener(SettingActivity.SettingFragment settingFragment) {
        this.settingFragment = settingFragment;
    }

    @Override
    public void onClick(View v) {
        try {
            if(settingFragment.dialog.isShowing())
            {
                settingFragment.dialog.dismiss();
            }
        }
        catch(Exception ex){}
    }
}
