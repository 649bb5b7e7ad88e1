/*
 * Wraps one private SharedPreferences file behind static typed getters and setters. Each call
 * looks the file up again from the given context. Reads return the caller's default when a key is
 * absent.
 */
package com.bratedex.app.spanishvocabulary.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's own settings in the one preferences file "pref_englishphrase", which
 * the Settings screen also writes.
 */
public class PreferenceHelper {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("pref_englishphrase", Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }
}
