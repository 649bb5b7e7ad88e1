/*
 * Acts on the consent status from the consent SDK: it either loads ads now or shows a consent form
 * first. Each path that loads ads first stores the "PREF_CONSENT_IS_EU" flag. It then loads the
 * main activity's ad, and finally creates and loads an interstitial through the shared manager.
 * Only an UNKNOWN status with a request location in the EEA or unknown shows the form instead. A
 * failed status update is handled like personalized consent, storing false.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.bratedex.app.spanishvocabulary.Utils.InterstitialAdManager;
import com.bratedex.app.spanishvocabulary.Utils.PreferenceHelper;
import com.bratedex.app.vn.spanishvocabulary.R;

class MainActivityConsentListener implements ConsentInfoUpdateListener{



    private  final MainActivity mainActivity;

    MainActivityConsentListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        try {
            switch (consentStatus) {
                case PERSONALIZED:
                    // PERSONALIZED and NON_PERSONALIZED differ only in the stored flag: false
                    // here, true below.
                    PreferenceHelper.putBoolean(mainActivity.getApplicationContext(), "PREF_CONSENT_IS_EU", false);
                    mainActivity.loadAd();
                    InterstitialAdManager.getInstance().createInterstitial((Activity) MainActivity.appContext);
                    InterstitialAdManager.getInstance().loadAdRequest((Activity) MainActivity.appContext);
                    break;
                case NON_PERSONALIZED:
                    PreferenceHelper.putBoolean(mainActivity.getApplicationContext(), "PREF_CONSENT_IS_EU", true);
                    mainActivity.loadAd();
                    InterstitialAdManager.getInstance().createInterstitial((Activity) MainActivity.appContext);
                    InterstitialAdManager.getInstance().loadAdRequest((Activity) MainActivity.appContext);
                    break;
                case UNKNOWN:
                    // Example: a user outside the EEA whose status is UNKNOWN skips the form and
                    // takes the else branch, storing false just as for personalized consent.
                    if (ConsentInformation.getInstance(mainActivity.getApplicationContext()).isRequestLocationInEeaOrUnknown()) {
                        // Hiding the root layout keeps the screen content out of view while the
                        // form is up; a null lookup is skipped.
                        RelativeLayout rootLayout = (RelativeLayout) mainActivity.findViewById(R.id.rootLayout);
                        if (rootLayout != null) {
                            rootLayout.setVisibility(View.GONE);
                        }
                        mainActivity.showConsentForm();
                    } else {
                        PreferenceHelper.putBoolean(mainActivity.getApplicationContext(), "PREF_CONSENT_IS_EU", false);
                        mainActivity.loadAd();
                        InterstitialAdManager.getInstance().createInterstitial((Activity) MainActivity.appContext);
                        InterstitialAdManager.getInstance().loadAdRequest((Activity) MainActivity.appContext);
                    }
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onFailedToUpdateConsentInfo(String errorDescription) {
        try {
            PreferenceHelper.putBoolean(mainActivity.getApplicationContext(), "PREF_CONSENT_IS_EU", false);
            mainActivity.loadAd();
            InterstitialAdManager.getInstance().createInterstitial((Activity) MainActivity.appContext);
            InterstitialAdManager.getInstance().loadAdRequest((Activity) MainActivity.appContext);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
