/*
 * Handles the consent form: it shows the form once loaded. When the form closes or fails, it makes
 * the root layout visible again and loads the banner and interstitial ads. On close, the chosen
 * status sets the "PREF_CONSENT_IS_EU" flag: PERSONALIZED stores false, while NON_PERSONALIZED and
 * UNKNOWN both store true. The form is read from mainActivity.consentForm, so that field must be
 * set before the load callback fires.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.bratedex.app.spanishvocabulary.Utils.InterstitialAdManager;
import com.bratedex.app.spanishvocabulary.Utils.PreferenceHelper;
import com.bratedex.app.vn.spanishvocabulary.R;

class MainConsentFormListener extends ConsentFormListener {

    private final MainActivity mainActivity;

    MainConsentFormListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    // Shows the consent form unless the activity is finishing
    @Override
    public void onConsentFormLoaded() {
        // Checking isFinishing avoids opening the form's window on an activity that is being torn
        // down; appContext must be an Activity for the cast.
        if (!((Activity) MainActivity.appContext).isFinishing()) {
            mainActivity.consentForm.show();
        }
    }

    @Override
    public void onConsentFormOpened() {

    }

    @Override
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
        // The userPrefersAdFree argument is not read; ads load whatever the user chose there.
        try {
            if (consentStatus == ConsentStatus.PERSONALIZED) {
                PreferenceHelper.putBoolean(mainActivity.getApplicationContext(), "PREF_CONSENT_IS_EU", false);
            } else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                PreferenceHelper.putBoolean(mainActivity.getApplicationContext(), "PREF_CONSENT_IS_EU", true);
            } else if (consentStatus == ConsentStatus.UNKNOWN) {
                PreferenceHelper.putBoolean(mainActivity.getApplicationContext(), "PREF_CONSENT_IS_EU", true);
            }
            RelativeLayout rootLayout = (RelativeLayout) mainActivity.findViewById(R.id.rootLayout);
            if (rootLayout != null) {
                rootLayout.setVisibility(View.VISIBLE);
            }
            mainActivity.loadAd();
            InterstitialAdManager.getInstance().createInterstitial((Activity) MainActivity.appContext);
            InterstitialAdManager.getInstance().loadAdRequest((Activity) MainActivity.appContext);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    @Override
    public void onConsentFormError(String errorDescription) {
        // On a form error the root layout shows again and ads still load, but the flag keeps its
        // previous value.
        RelativeLayout rootLayout = (RelativeLayout) mainActivity.findViewById(R.id.rootLayout);
        if (rootLayout != null) {
            rootLayout.setVisibility(View.VISIBLE);
        }
        mainActivity.loadAd();
        InterstitialAdManager.getInstance().createInterstitial((Activity) MainActivity.appContext);
        InterstitialAdManager.getInstance().loadAdRequest((Activity) MainActivity.appContext);
    }
}
