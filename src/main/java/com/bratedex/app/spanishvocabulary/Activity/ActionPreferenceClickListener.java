package com.bratedex.app.spanishvocabulary.Activity;

import android.preference.Preference;

/**
 * Opens the consent reset dialog from the "consent_setting" preference.
 */
class ActionPreferenceClickListener implements Preference.OnPreferenceClickListener {

    final SettingActivity.SettingFragment fragment;

    ActionPreferenceClickListener(SettingActivity.SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        this.fragment.showConsentDialog();
        return true;
    }
}
