package com.bratedex.app.spanishvocabulary.Activity;

import android.view.View;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.bratedex.app.spanishvocabulary.Utils.PreferenceHelper;

/**
 * Confirms the consent reset dialog: the consent goes back to UNKNOWN, so the restarted app asks
 * for it again as on its first run.
 */
class ConsentDialogClickListener implements View.OnClickListener {

    final SettingActivity.SettingFragment fragment;

    ConsentDialogClickListener(SettingActivity.SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ConsentInformation.getInstance(this.fragment.activity).setConsentStatus(ConsentStatus.UNKNOWN);
        // UNKNOWN is stored as true, as MainConsentFormListener does.
        PreferenceHelper.putBoolean(this.fragment.activity, "PREF_CONSENT_IS_EU", true);
        try {
            this.fragment.dialog.dismiss();
        } catch (Exception e) {
        }
        this.fragment.restartApp();
    }
}
