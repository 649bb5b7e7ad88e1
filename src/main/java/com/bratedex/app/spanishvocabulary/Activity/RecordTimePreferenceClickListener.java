/*
 * Routes a tap on a preference to the settings fragment it was built with, which then opens the
 * record time dialog.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.preference.Preference;

/**
 * Opens the maximum record time dialog from the "record_time" preference.
 */
class RecordTimePreferenceClickListener implements Preference.OnPreferenceClickListener {

    final SettingActivity.SettingFragment fragment;

    RecordTimePreferenceClickListener(SettingActivity.SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        this.fragment.showRecordTimeDialog();
        // Returning true reports the click as handled.
        return true;
    }
}
