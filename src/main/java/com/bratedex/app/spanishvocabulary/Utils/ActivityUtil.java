package com.bratedex.app.spanishvocabulary.Utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.Normalizer;

/**
 * Small helpers shared by the screens: keyboard, sizes, accent folding, click counting and the
 * file name of a word's recording.
 */
public class ActivityUtil {

    /** Hides the soft keyboard of the activity's window. */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** For example 100dp at density 2.625 gives 262.5 px. */
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Drops the accents letter by letter ("việt" gives "viet", "đ" gives "d"). Each character stays
     * at its index, so offsets found in the result fit the original text.
     */
    public static String removeAccents(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u0111') {
                c = 'd';
            } else if (c == '\u0110') {
                c = 'D';
            } else {
                c = Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFD).charAt(0);
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Counts a click in CNT_CLICK_FR, for the drawer and for countClick() of the ad activities:
     * the seventh click tries the interstitial, and the count goes back to 1 only if it was shown.
     */
    public static void handleMenuClick(Activity activity) {
        int click = PreferenceHelper.getInt(activity, "CNT_CLICK_FR", 1);
        if (click >= 7) {
            click = 1;
            InterstitialAdManager manager = InterstitialAdManager.getInstance();
            if (manager.showIfLoaded()) {
                PreferenceHelper.putInt(activity, "CNT_CLICK_FR", click);
            }
        } else {
            PreferenceHelper.putInt(activity, "CNT_CLICK_FR", click + 1);
        }
    }

    /**
     * File name of the recording of a word, the one rule for lists and cards. The card shows
     * "word (type)" with plain spaces where the lists hold the word with non-breaking spaces, so
     * "pan (n.)" and "pan" both give "pan.amr", the format AudioRecorder writes.
     */
    public static String toFileName(String text) {
        return text.replace('\u00a0', ' ').replaceAll(" \\([^()]*\\)$", "") + ".amr";
    }
}
