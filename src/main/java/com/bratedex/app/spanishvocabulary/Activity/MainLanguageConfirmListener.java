/*
 * Confirms the translation-language choice. Until a language has been picked it refuses with a
 * toast. Once one is picked, it dismisses the language dialog, saves the matching alias and
 * restarts the activity with its own intent so the language applies. It relies on the item click
 * listener having set the flag and mainActivity.selectedItem.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.bratedex.app.spanishvocabulary.Utils.PreferenceHelper;
import com.bratedex.app.vn.spanishvocabulary.R;

class MainLanguageConfirmListener  implements View.OnClickListener {



    private final MainActivity mainActivity;

    MainLanguageConfirmListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        // The item click listener sets this flag to true. Until then the toast shows and the
        // dialog stays open.
        if (!PreferenceHelper.getBoolean(MainActivity.appContext, "PREF_PREF_SETTING_TRANSLATE_ES", false)) {
            Toast.makeText(MainActivity.appContext, "Please select translate language in above list before continue", Toast.LENGTH_SHORT).show();
        } else {
            if (mainActivity.languageDialog != null && mainActivity.languageDialog.isShowing()) {
                try {
                    mainActivity.languageDialog.dismiss();
                } catch (Exception e) {
                }
            }
            try {
                String[] languageAlias = MainActivity.appContext.getResources()
                        .getStringArray(R.array.languageAlias);
                SharedPreferences setting = PreferenceManager
                        .getDefaultSharedPreferences(MainActivity.appContext);
                SharedPreferences.Editor editor = setting.edit();

                // selectedItem indexes languageAlias directly, so a pick at position 2 stores the
                // third alias. An index past the array throws, and the catch below handles it.
                editor.putString("language_preference",
                        languageAlias[mainActivity.selectedItem]);
                // commit writes synchronously, so the value is saved before the activity finishes
                // and restarts.
                editor.commit();
                Intent refresh = mainActivity.getIntent();
                mainActivity.finish();
                mainActivity.startActivity(refresh);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
