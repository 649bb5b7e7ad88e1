// Stand-in for com.google.android.gms.ads.InterstitialAd of the Google Mobile Ads SDK, which cannot
// be had here. Plain: it never loads an ad by itself, shows nothing and makes no network call.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    /** Test switch: isLoaded() answers this. Nothing in the app sets it. */
    public static boolean loadedForTests;

    /** How many times show() was called, for tests to read. */
    public static int showCount;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return loadedForTests;
    }

    /** Counts the call; nothing is drawn. */
    public void show() {
        showCount++;
    }
}
