/*
 * Rebuilds the banner ad in place and reloads the interstitial when the device configuration
 * changes. loadAd swaps the view with id adView for a fresh AdView that keeps the same id, layout
 * params and parent, then requests an ad whose personalization depends on a stored EU flag.
 * onConfigurationChanged runs loadAd first and then asks the shared InterstitialAdManager to
 * create and load an interstitial.
 */
package app.vocab.ads;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.bratedex.app.spanishvocabulary.Utils.ActivityUtil;
import com.bratedex.app.spanishvocabulary.Utils.InterstitialAdManager;
import com.bratedex.app.spanishvocabulary.Utils.PreferenceHelper;
import com.bratedex.app.vn.spanishvocabulary.R;

public class BaseAdActivity extends Activity {

    /**
     * The old AdView is detached and destroyed rather than reused, and the new one takes over its
     * id and layout params so sibling rules that refer to adView still resolve. Any exception,
     * such as a missing adView or a parent that is not a RelativeLayout, silently skips every step
     * after it.
     */
    protected void loadAd() {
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
            // The default of true means that until a consent preference has been stored, the
            // request is non-personalized.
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

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This callback only runs for configuration changes the activity handles itself, so the
        // activity is not recreated and the banner has to be rebuilt here.
        loadAd();
        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        manager.createInterstitial(this);
        manager.loadAdRequest(this);
    }

    protected void countClick() {
        ActivityUtil.handleMenuClick(this);
    }
}
