package com.bratedex.app.spanishvocabulary.Utils;

import android.os.Environment;

/**
 * Where the app keeps its files on external storage. Both folders end with "/", so a file name is
 * appended directly.
 */
public class StoragePaths {
    /** Folder the bundled database is copied to. */
    public static String dbDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SpanishVocabulary/";

    /** The copied database, the file DbCopyTask writes. */
    public static String dbFilePath = dbDir + "eswords.db";

    /** Folder of the user's voice recordings. */
    public static String recordDir = dbDir + "records/";
}
