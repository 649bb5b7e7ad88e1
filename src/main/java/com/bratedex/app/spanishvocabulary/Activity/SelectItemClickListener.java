/*
 * Opens the app for the tapped row: position indexes activity.appItems, so the list and appItems
 * must keep the same order.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.view.View;
import android.widget.AdapterView;

class SelectItemClickListener implements AdapterView.OnItemClickListener {
    final AdsLearnEnglishActivity activity;

    SelectItemClickListener(AdsLearnEnglishActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onItemClick(  AdapterView<?> parent,  View view,  int position,  long id) {
        activity.openApp(activity.appItems.get(position).getPackageName());
    }
}
