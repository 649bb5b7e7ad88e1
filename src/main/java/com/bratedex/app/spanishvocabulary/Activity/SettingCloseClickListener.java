/*
 * Closes the settings screen: any click on the attached view finishes SettingActivity.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.view.View;

class SettingCloseClickListener implements View.OnClickListener {

    final SettingActivity settingActivity;

    SettingCloseClickListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        this.settingActivity.finish();
    }
}
