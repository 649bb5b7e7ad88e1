package com.bratedex.app.spanishvocabulary.Utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Loads each font from assets once and hands out the same Typeface afterwards.
 */
public class FontCache {
    private static final HashMap<String, Typeface> cache = new HashMap<String, Typeface>();

    public static synchronized Typeface getTypeface(Context context, String assetPath) {
        Typeface typeface = cache.get(assetPath);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            cache.put(assetPath, typeface);
        }
        return typeface;
    }
}
