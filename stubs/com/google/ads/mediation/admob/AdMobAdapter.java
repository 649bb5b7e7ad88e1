// Stand-in for com.google.ads.mediation.admob.AdMobAdapter of the Google Mobile Ads SDK, which
// cannot be had here. Only its class is used, as the key of the network extras in an AdRequest.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
