package com.bratedex.app.spanishvocabulary.Utils;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * Holds the one open connection to the copied word database at StoragePaths.dbFilePath and
 * writes the bookmark, remembered and done marks.
 */
public class DatabaseManager {
    private static DatabaseManager instance;
    private SQLiteDatabase database;

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    /**
     * Opens the copied database read-write on first use. It is never created here: before the
     * copy exists this throws, and a later call tries again.
     */
    public synchronized SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            database = SQLiteDatabase.openDatabase(StoragePaths.dbFilePath, null, SQLiteDatabase.OPEN_READWRITE);
        }
        return database;
    }

    /** Closes the connection, so the next getDatabase() opens the file as it is now. */
    public synchronized void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    /** Bookmarks (flag = 1) or unbookmarks (flag = 0) the word with this _id. */
    public void setFlag(int id, boolean flagged) {
        setFlagInTable("vocabulary", flagged ? 1 : 0, id);
    }

    /** Marks the word with this _id remembered (isremember = 1) or not (0). */
    public void setRemembered(int id, boolean remembered) {
        ContentValues values = new ContentValues();
        values.put("isremember", remembered ? 1 : 0);
        getDatabase().update("vocabulary", values, "_id = ?", new String[]{String.valueOf(id)});
    }

    /** Sets the flag column of the row of table (vocabulary, Review or practice) with this _id. */
    public void setFlagInTable(String table, int flag, int id) {
        ContentValues values = new ContentValues();
        values.put("flag", flag);
        getDatabase().update(table, values, "_id = ?", new String[]{String.valueOf(id)});
    }

    /** Removes every bookmark. */
    public void resetFlags() {
        ContentValues values = new ContentValues();
        values.put("flag", 0);
        getDatabase().update("vocabulary", values, null, null);
    }
}
