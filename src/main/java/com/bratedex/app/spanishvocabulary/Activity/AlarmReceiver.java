/*
 * Picks one word from the copied vocabulary database each time the reminder broadcast arrives and
 * posts it as a notification, while schedule arms that broadcast as a repeating wake-up alarm.
 * Both halves, and MainActivity's existence check, build the same broadcast PendingIntent
 * (AlarmReceiver component, request code 0), so cancelling it in schedule replaces any earlier
 * alarm. The id of the last posted word is kept in "pref_notification_word_id" between broadcasts,
 * which lets the sequential mode step forward one word per reminder.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import java.io.File;
import java.util.Calendar;

import com.bratedex.app.spanishvocabulary.Utils.DatabaseManager;
import com.bratedex.app.spanishvocabulary.Utils.PreferenceHelper;
import com.bratedex.app.spanishvocabulary.Utils.StoragePaths;
import com.bratedex.app.vn.spanishvocabulary.R;

/**
 * The daily reminder: when the alarm goes off it posts a "Word of the day" notification whose tap
 * opens the word in ShowPhraseActivityViewpagerFromNotification.
 */
public class AlarmReceiver extends BroadcastReceiver {
    static final String CHANNEL_ID = "word_of_the_day";
    /**
     * A fixed id means each new word replaces the previous notification instead of adding another.
     */
    static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        // No word to post until the database is copied (the same check as DbCopyRunnable's).
        if (!PreferenceHelper.getBoolean(context, "pref_finish_copy_db", false) || !new File(StoragePaths.dbFilePath).exists()) {
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The stored code is pasted into the SQL as a column name, so it must name a column of
        // vocabulary; with the default "es" the third column repeats the Spanish word.
        String language = prefs.getString("language_preference", "es");
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        // The trailing space is needed because the WHERE and ORDER BY clauses below are appended
        // directly.
        String columns = "SELECT _id, es, " + language + " FROM vocabulary ";
        Cursor cursor;
        // Type "1" takes a random word, "2" the word after the one last notified, from the first
        // again after the last one.
        if (prefs.getString("notification_preference_updated", "1").equals("2")) {
            // The default 0 makes the first sequential reminder take the smallest positive _id.
            int lastId = PreferenceHelper.getInt(context, "pref_notification_word_id", 0);
            cursor = db.rawQuery(columns + "WHERE _id > ? ORDER BY _id LIMIT 1", new String[]{String.valueOf(lastId)});
            // No row past the last id means the end was reached. For example, with lastId 500 and
            // 500 as the highest _id, the query is run again without the WHERE clause.
            if (cursor.getCount() == 0) {
                cursor.close();
                cursor = db.rawQuery(columns + "ORDER BY _id LIMIT 1", null);
            }
        } else {
            cursor = db.rawQuery(columns + "ORDER BY RANDOM() LIMIT 1", null);
        }
        // An empty table posts nothing and leaves the stored id unchanged.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return;
        }
        int verbId = cursor.getInt(0);
        String word = cursor.getString(1);
        String translation = cursor.getString(2);
        cursor.close();
        // The id is stored in random mode too, so switching to sequential continues after the last
        // word shown.
        PreferenceHelper.putInt(context, "pref_notification_word_id", verbId);

        Intent open = new Intent(context, ShowPhraseActivityViewpagerFromNotification.class);
        open.putExtra("VERB_ID", verbId);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_UPDATE_CURRENT replaces the extras of the existing PendingIntent, so a tap opens
        // the newest VERB_ID and not one from an earlier reminder.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8.0 a notification on a missing channel is not shown, so the channel is
            // created first. Re-creating an existing id keeps the settings the user changed.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.setting_word_of_the_day), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_spanishvocabulary)
                .setContentTitle(word)
                .setContentText(translation)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * Sets the repeating reminder from "pref_alarm_time" ("H:M") and the frequency setting (its
     * value is the number of days between reminders), or only cancels it while
     * "pref_enable_alrarm" is off.
     */
    static void schedule(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        // Cancelling before the enabled check is what makes switching the reminder off take
        // effect.
        alarmManager.cancel(alarmIntent);
        if (!PreferenceHelper.getBoolean(context, "pref_enable_alrarm", true)) {
            return;
        }
        // "H:M" may be unpadded, as AlarmTimeClickListener stores it. For example, "8:5" splits to
        // 8 and 5, giving 08:05.
        String[] timeHHMM = PreferenceHelper.getString(context, "pref_alarm_time", "08:00").split(":");
        String days = PreferenceManager.getDefaultSharedPreferences(context).getString("notification_preference_updated_frequency", "1");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeHHMM[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(timeHHMM[1]));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A time already past today starts tomorrow.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // With days "3" the interval is 3 × 86,400,000 = 259,200,000 ms. From Android 4.4
        // repeating alarms are inexact, so delivery can drift from the set minute.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY * Integer.parseInt(days), alarmIntent);
    }
}
