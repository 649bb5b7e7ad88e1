package com.bratedex.app.spanishvocabulary.Utils;

import android.widget.ImageView;

import com.bratedex.app.vn.spanishvocabulary.R;

/**
 * Shows on a language button the flag of a translation language (a languageAlias value).
 */
public class FlagIconHelper {

    public static void setFlagIcon(ImageView button, String languageAlias) {
        switch (languageAlias) {
            case "vi":
                button.setImageResource(R.drawable.flag_vi);
                break;
            case "fr":
                button.setImageResource(R.drawable.flag_fr);
                break;
            default:
                button.setImageResource(R.drawable.flag_en);
                break;
        }
    }
}
