package com.bratedex.app.spanishvocabulary.Utils;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.bratedex.app.vn.spanishvocabulary.R;

/**
 * Holds the one full-screen ad, which the screens create and load and the click counters show.
 */
public class InterstitialAdManager {
    private static InterstitialAdManager instance;
    private InterstitialAd interstitialAd;

    public static synchronized InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    public void createInterstitial(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id));
    }

    /** Loads an ad; non-personalized unless the consent stored says otherwise, as for the banner. */
    public void loadAdRequest(Context context) {
        AdRequest adRequest;
        if (PreferenceHelper.getBoolean(context, "PREF_CONSENT_IS_EU", true)) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }
        interstitialAd.loadAd(adRequest);
    }

    /** Shows the ad if one is loaded; returns whether it was shown. */
    public boolean showIfLoaded() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            return true;
        }
        return false;
    }
}
