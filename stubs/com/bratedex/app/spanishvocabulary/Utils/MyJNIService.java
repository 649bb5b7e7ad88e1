// Stand-in for the app's native audio library behind MyJNIService, which cannot be had here.
// Plain: it decodes nothing and hands the bytes on unchanged; the shipped database holds playable
// clips.
package com.bratedex.app.spanishvocabulary.Utils;

public class MyJNIService {

    private static MyJNIService instance;

    public static synchronized MyJNIService getInstance() {
        if (instance == null) {
            instance = new MyJNIService();
        }
        return instance;
    }

    /** Loads nothing. */
    public static void init() {
    }

    /** Returns the same bytes it is given. */
    public static byte[] PlayBuffer(byte[] buffer) {
        return buffer;
    }
}
