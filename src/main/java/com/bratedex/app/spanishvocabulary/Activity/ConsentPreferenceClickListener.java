/*
 * Hands a tap on the consent preference to the settings fragment's showConsentDialog; returning
 * true marks the click as handled.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.preference.Preference;

/**
 * Opens the consent reset dialog from the "consent_setting" preference.
 */
class ConsentPreferenceClickListener implements Preference.OnPreferenceClickListener {

    final SettingActivity.SettingFragment fragment;

    ConsentPreferenceClickListener(SettingActivity.SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        this.fragment.showConsentDialog();
        return true;
    }
}
