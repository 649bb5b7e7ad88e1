package com.bratedex.app.spanishvocabulary.Utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Loads each font from assets once and hands out the same Typeface afterwards.
 */
public class FontCache {
    private static final HashMap<String, Typeface> cache = new HashMap<String, Typeface>();

    /** Returns null, the default font, when the asset cannot be loaded. */
    public static synchronized Typeface getTypeface(Context context, String assetPath) {
        Typeface typeface = cache.get(assetPath);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            } catch (Exception e) {
                return null;
            }
            cache.put(assetPath, typeface);
        }
        return typeface;
    }
}
