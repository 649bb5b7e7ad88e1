/*
 * Carries the same banner rebuild and interstitial reload on configuration change as
 * BaseAdActivity, and also hides the banner while the soft keyboard is open.
 * registerLayoutListener sets a pixel threshold and attaches a KeyboardLayoutListener to the view
 * with id rootLayout. That listener calls hideAd and showAd, which toggle the banner's visibility
 * and the adHidden flag. onDestroy removes the listener only when it was attached.
 */
package app.vocab.ads;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.bratedex.app.spanishvocabulary.Utils.ActivityUtil;
import com.bratedex.app.spanishvocabulary.Utils.InterstitialAdManager;
import com.bratedex.app.spanishvocabulary.Utils.PreferenceHelper;
import com.bratedex.app.vn.spanishvocabulary.R;

public class KeyboardAwareAdActivity extends AppCompatActivity {

    /**
     * Built with this activity and kept for its lifetime, so the same object is added in
     * registerLayoutListener and removed in onDestroy.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener =
            new KeyboardLayoutListener(this);
    private ViewGroup rootLayout;
    /**
     * Becomes true once the layout listener is attached; it stops a second attach and tells
     * onDestroy whether there is anything to remove.
     */
    private boolean layoutListening = false;
    /**
     * Tracks whether hideAd ran last; setAdHidden can change it without touching the view.
     */
    boolean adHidden = false;
    /**
     * Minimum height gap in pixels that KeyboardLayoutListener treats as an open keyboard, derived
     * from 100 dp; it stays 0 until registerLayoutListener runs.
     */
    int keyboardThreshold;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (layoutListening) {
            rootLayout.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * Same rebuild as BaseAdActivity.loadAd, but public: the old banner is destroyed, a new AdView
     * with the same id and layout params is added and loaded, and any exception skips the
     * remaining steps.
     */
    public void loadAd() {
        try {
            AdView oldAdView = findViewById(R.id.adView);
            ViewGroup.LayoutParams layoutParams = oldAdView.getLayoutParams();
            RelativeLayout parent = (RelativeLayout) oldAdView.getParent();
            parent.removeView(oldAdView);
            oldAdView.destroy();
            AdView newAdView = new AdView(this);
            newAdView.setId(R.id.adView);
            newAdView.setLayoutParams(layoutParams);
            parent.addView(newAdView);
            newAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));
            newAdView.setAdSize(AdSize.g);
            boolean isEu = PreferenceHelper.getBoolean(this, "PREF_CONSENT_IS_EU", true);
            AdRequest adRequest;
            if (isEu) {
                // Request non-personalized ads
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                AdRequest.Builder builder = new AdRequest.Builder();
                adRequest = builder.addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                adRequest = new AdRequest.Builder().build();
            }
            newAdView.loadAd(adRequest);
        } catch (Exception ignored) {
        }
    }

    /**
     * adHidden is cleared even when no adView is found in the layout.
     */
    protected void showAd(int delay) {
        AdView adView = findViewById(R.id.adView);
        if (adView != null) {
            adView.setVisibility(AdView.VISIBLE);
        }
        adHidden = false;
    }

    public void setAdHidden(boolean adHidden) {
        this.adHidden = adHidden;
    }

    /**
     * GONE rather than INVISIBLE, so the banner gives up its space in the layout while the
     * keyboard is open.
     */
    protected void hideAd() {
        AdView adView = findViewById(R.id.adView);
        if (adView != null) {
            adView.setVisibility(AdView.GONE);
        }
        adHidden = true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        loadAd();
        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        manager.createInterstitial(this);
        manager.loadAdRequest(this);
    }

    protected void countClick() {
        ActivityUtil.handleMenuClick(this);
    }

    protected void registerLayoutListener() {
        // The threshold is recomputed on every call, while the early return below keeps the
        // listener from being attached twice.
        keyboardThreshold = Math.round(ActivityUtil.dpToPx(KeyboardAwareAdActivity.this, 100.0F));
        if (layoutListening) return;
        // The current layout must contain a ViewGroup with id rootLayout; otherwise the next call
        // throws a NullPointerException.
        rootLayout = findViewById(R.id.rootLayout);
        rootLayout.getViewTreeObserver()
                .addOnGlobalLayoutListener(layoutListener);
        layoutListening = true;
    }

    public boolean isAdHidden() {
        return adHidden;
    }
}
