/*
 * Records a tapped language row in three places. It saves the row's position under
 * "PREF_TRANSLATE_ES" and sets the flag the confirm button checks. It also keeps the position in
 * mainActivity.selectedItem for the alias lookup on confirm.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.view.View;
import android.widget.AdapterView;

import com.bratedex.app.spanishvocabulary.Utils.PreferenceHelper;

class MainLanguageItemClickListener implements AdapterView.OnItemClickListener{

    private  final MainActivity mainActivity;

    MainLanguageItemClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        PreferenceHelper.putInt(MainActivity.appContext,
                "PREF_TRANSLATE_ES", position);
        PreferenceHelper.putBoolean(MainActivity.appContext,
                "PREF_PREF_SETTING_TRANSLATE_ES", true);
        mainActivity.selectedItem = position;

    }

}
