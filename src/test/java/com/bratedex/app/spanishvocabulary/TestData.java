package com.bratedex.app.spanishvocabulary;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.bratedex.app.spanishvocabulary.Utils.DatabaseManager;
import com.bratedex.app.spanishvocabulary.Utils.PreferenceHelper;
import com.bratedex.app.spanishvocabulary.Utils.StoragePaths;
import com.bratedex.app.vn.spanishvocabulary.R;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Puts the app in the state of a user past the first start: storage and microphone granted, the
 * shipped database copied fresh to where the app keeps it, English chosen as translation language.
 */
public final class TestData {

    private TestData() {
    }

    public static Application installed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        DatabaseManager.getInstance().close();
        new File(StoragePaths.dbDir).mkdirs();
        try (InputStream in = app.getResources().openRawResource(R.raw.eswords);
             OutputStream out = new FileOutputStream(StoragePaths.dbFilePath)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        PreferenceHelper.putBoolean(app, "pref_finish_copy_db", true);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("language_preference", "en").commit();
        return app;
    }

    /** Opens the app's database again so that every cursor it hands out is also kept in the list returned. */
    public static List<Cursor> cursors() throws Exception {
        List<Cursor> cursors = new ArrayList<>();
        DatabaseManager.getInstance().close();
        Field database = DatabaseManager.class.getDeclaredField("database");
        database.setAccessible(true);
        database.set(DatabaseManager.getInstance(), SQLiteDatabase.openDatabase(StoragePaths.dbFilePath, (db, driver, table, query) -> {
            Cursor cursor = new SQLiteCursor(driver, table, query);
            cursors.add(cursor);
            return cursor;
        }, SQLiteDatabase.OPEN_READWRITE));
        return cursors;
    }

    /** How many of these cursors are still open. */
    public static long open(List<Cursor> cursors) {
        return cursors.stream().filter(c -> !c.isClosed()).count();
    }

    /** Runs one query with its values on the app's database and returns the first column of its first row. */
    public static String value(String sql, String... args) {
        android.database.Cursor c = DatabaseManager.getInstance().getDatabase().rawQuery(sql, args);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }
}
