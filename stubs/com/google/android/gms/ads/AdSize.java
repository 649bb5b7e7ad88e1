// Stand-in for com.google.android.gms.ads.AdSize of the Google Mobile Ads SDK, which cannot be had
// here. Plain value class: no ad, no network. g keeps the name the code calls.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {

    /** The standard banner, 320 x 50 dp. */
    public static final AdSize g = new AdSize(50);

    private final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }

    /** Height in pixels for the display density of the given context. */
    public int getHeightInPixels(Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
