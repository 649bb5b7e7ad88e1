/*
 * Handles taps in the main navigation drawer. It runs ActivityUtil.handleMenuClick, closes the
 * drawer, and for the bookmark, info, other-app, setting and recorded-files items starts the
 * matching activity from MainActivity.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;

import com.bratedex.app.spanishvocabulary.Utils.ActivityUtil;
import com.bratedex.app.vn.spanishvocabulary.R;

class MainNavigationListener implements NavigationView.OnNavigationItemSelectedListener {
    final MainActivity mainActivity;

    MainNavigationListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Runs for every item, before the id is checked, and the cast requires
        // MainActivity.appContext to hold an Activity.
        ActivityUtil.handleMenuClick((Activity) MainActivity.appContext);
        Intent intent = null;
        this.mainActivity.drawerLayout.closeDrawers();
        switch (menuItem.getItemId()) {
            case R.id.navigation_item_boomark:
                intent = new Intent(MainActivity.appContext, YourBookmarkActivity.class);
                break;
            case R.id.navigation_item_info:
                intent = new Intent(MainActivity.appContext, InfoActivity.class);
                break;
            case R.id.navigation_item_otherenapp:
                intent = new Intent(MainActivity.appContext, AdsLearnEnglishActivity.class);
                break;
            case R.id.navigation_item_setting:
                intent = new Intent(MainActivity.appContext, SettingActivity.class);
                break;
            case R.id.navigation_item_show_recorded_file:
                intent = new Intent(MainActivity.appContext, YourRecordFilesActivity.class);
                break;
        }
        // Ids outside the five cases start nothing.
        if (intent == null) {
            return false;
        }
        this.mainActivity.startActivity(intent);
        // Returning false even after a launch means the drawer does not mark the tapped item as
        // selected.
        return false;
    }
}
