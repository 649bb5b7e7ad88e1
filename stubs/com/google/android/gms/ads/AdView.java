// Stand-in for com.google.android.gms.ads.AdView of the Google Mobile Ads SDK, which cannot be had
// here. A plain, empty FrameLayout: it shows no ad and makes no network call.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    /** Used when the banner is inflated from a layout; it reads no custom attributes and takes the banner size. */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adSize = AdSize.g;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** The size last set, or null when none was set. */
    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Loads nothing: the view stays empty. */
    public void loadAd(AdRequest adRequest) {
    }

    /** Frees nothing: the stand-in holds no ad. */
    public void destroy() {
    }
}
