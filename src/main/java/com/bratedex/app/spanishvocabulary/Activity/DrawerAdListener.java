/*
 * Keeps the banner ad out of the way of MainActivity's navigation drawer. Opening the drawer hides
 * adView; closing it shows the view again and asks the activity to refresh the ad. Slide and state
 * changes are ignored.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.bratedex.app.vn.spanishvocabulary.R;

class DrawerAdListener implements DrawerLayout.DrawerListener {

    final MainActivity mainActivity;

    DrawerAdListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        AdView mAdView = (AdView) this.mainActivity.findViewById(R.id.adView);
        // The lookup may return null when the layout has no adView; that case is skipped, and
        // refreshAd still runs on close.
        if (mAdView != null) {
            mAdView.setVisibility(View.VISIBLE);
        }
        this.mainActivity.refreshAd();
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        AdView mAdView = (AdView) this.mainActivity.findViewById(R.id.adView);
        if (mAdView != null) {
            mAdView.setVisibility(View.GONE);
        }
    }
}
