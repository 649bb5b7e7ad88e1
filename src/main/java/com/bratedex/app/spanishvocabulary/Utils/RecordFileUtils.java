package com.bratedex.app.spanishvocabulary.Utils;

/**
 * Recording file names, as ActivityUtil.toFileName makes them.
 */
public class RecordFileUtils {

    public static String getFileName(String word) {
        return ActivityUtil.toFileName(word);
    }
}
