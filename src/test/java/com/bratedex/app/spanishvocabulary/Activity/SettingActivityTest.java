/*
 * Robolectric tests open SettingActivity and work its preference fragment as a user would. click()
 * finds a preference's row in the fragment's list and performs the item click, choose() then picks
 * an entry of the list dialog that opens, and summary() reads what the row shows. opened() must
 * run first in each test: it loads the data, builds the screen and sets fragment, which every
 * other fragment helper reads. Effects are checked where they land: the default SharedPreferences,
 * other screens built afterwards, the shadow AlarmManager and NotificationManager, and the consent
 * instance, which reset() sets to personalized before each test.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bratedex.app.spanishvocabulary.TestData;
import com.bratedex.app.spanishvocabulary.Utils.PreferenceHelper;
import com.bratedex.app.vn.spanishvocabulary.R;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** The Settings screen, each setting's effect, and the daily reminder. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Set only by opened(); click(), choose() and summary() dereference it.
     */
    private SettingActivity.SettingFragment fragment;

    @Before
    public void reset() {
        // The consent status lives in one shared instance and the consent test changes it;
        // personalized is the state the consent row is expected to show as "Personalized Ads".
        ConsentInformation.getInstance(null).setConsentStatus(ConsentStatus.PERSONALIZED);
    }

    private static void idle() {
        // Runs the tasks already posted to the main looper, such as those a click schedules.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SettingActivity opened() throws Exception {
        TestData.installed();
        // Built through create, start and resume, then idled so the fragment has its view and
        // list.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle();
        fragment = activity.settingFragment;
        return activity;
    }

    /** Taps the preference's row in the settings list. */
    private void click(String key) {
        // The adapter's items are the Preference objects themselves, so the row is found by
        // identity with the one looked up by key.
        Preference preference = fragment.findPreference(key);
        ListView list = fragment.getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == preference) {
                // Clicking through the list takes the same path as a tap on the row, rather than
                // calling the preference directly.
                shadowOf(list).performItemClick(i);
                idle();
                return;
            }
        }
        // Reached when the key has no row in the list, for instance when the screen does not show
        // that key.
        fail(key);
    }

    /** Taps the preference, then the entry of its list dialog. */
    private void choose(String key, int entry) {
        click(key);
        // The latest alert dialog is the list the click just opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // entry counts from 0 in the dialog's list; e.g. 2 in the language list stores "fr".
        shadowOf(dialog).clickOnItem(entry);
        idle();
    }

    private String summary(String key) {
        // valueOf turns a null summary into "null" instead of throwing.
        return String.valueOf(fragment.findPreference(key).getSummary());
    }

    private static String defaults(String key) {
        // Reads the value as a string, with null when it is unset; list preferences store their
        // entry value, such as "2" for the dark theme.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(key, null);
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    private static String texts(View view) {
        // Each text ends with "|", so a contains() check on "salut|" needs a view whose text ends
        // in salut.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        // Walks the children depth-first; a view that is neither a text view nor a group adds
        // nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    @Test
    public void settingsShowTheirValues() throws Exception {
        SettingActivity activity = opened();
        // Each row shows its default with the shipped data, and the reminder switch starts on.
        assertEquals("Setting", ((TextView) activity.findViewById(R.id.txtTitle)).getText());
        assertEquals("English", summary("language_preference"));
        assertEquals("Light", summary("theme_preference_updated"));
        assertEquals("Random word", summary("notification_preference_updated"));
        assertEquals("Every day", summary("notification_preference_updated_frequency"));
        assertEquals("7 seconds", summary("record_time"));
        assertEquals("08:00 AM", summary("TimeAlarmSetting"));
        assertEquals("Personalized Ads", summary("consent_setting"));
        assertTrue(((SwitchPreference) fragment.findPreference("isEnableAlarm")).isChecked());
        activity.findViewById(R.id.btnReturn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRecreatedScreenShowsOneSettingsList() throws Exception {
        TestData.installed();
        // recreate() builds the activity a second time; the fragment container must still hold one
        // child, not one list per creation.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().recreate().get();
        idle();
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.PrefsFragment)).getChildCount());
    }

    @Test
    public void newLanguageShowsInTheLists() throws Exception {
        opened();
        // Entry 2 stores "fr", and the word list opened afterwards shows the French translation.
        choose("language_preference", 2);
        assertEquals("fr", defaults("language_preference"));
        assertEquals("French", summary("language_preference"));

        // Group 1's list is built after the change, so it reads the new language.
        Intent greetings = new Intent(RuntimeEnvironment.getApplication(), StudyPhraseActivity.class)
                .putExtra("GROUP_ID", 1).putExtra("GROUP_NAME", "Greetings");
        StudyPhraseActivity list = Robolectric.buildActivity(StudyPhraseActivity.class, greetings).setup().get();
        idle();
        ExpandableListView rows = list.findViewById(R.id.expandableListView1);
        // getGroupView, with no view to reuse, builds the first word's row fresh.
        assertTrue(texts(rows.getExpandableListAdapter().getGroupView(0, false, null, rows)).contains("salut|"));
    }

    @Test
    public void newThemeShowsInTheScreens() throws Exception {
        opened();
        // Entry 1 is stored as "2" and shown as Dark.
        choose("theme_preference_updated", 1);
        assertEquals("2", defaults("theme_preference_updated"));
        assertEquals("Dark", summary("theme_preference_updated"));

        YourRecordFilesActivity records = Robolectric.buildActivity(YourRecordFilesActivity.class).setup().get();
        // The first child of the content frame is the layout root, whose background takes the dark
        // theme's color.
        View screen = ((ViewGroup) records.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(records.getResources().getColor(R.color.background_color_theme_dark),
                ((ColorDrawable) screen.getBackground()).getColor());
    }

    @Test
    public void recordTimeIsSavedAndShown() throws Exception {
        opened();
        click("record_time");
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar seconds = dialog.findViewById(R.id.sb_setting_record_time);
        TextView label = dialog.findViewById(R.id.timeIntervalSeekbarValue_TV);
        assertEquals("7 seconds", label.getText().toString());
        // The label shows the progress plus one second: progress 2 reads 3 seconds, and the
        // default of 7 matches progress 6.
        seconds.setProgress(2);
        assertEquals("3 seconds", label.getText().toString());
        // Add saves 3 and updates the summary; Close below keeps the old value.
        dialog.findViewById(R.id.add_BTN).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(3, PreferenceHelper.getInt(fragment.activity, "pref_maxrecord_time", 7));
        assertEquals("3 seconds", summary("record_time"));

        // Close leaves it as it was.
        click("record_time");
        dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.sb_setting_record_time)).setProgress(9);
        dialog.findViewById(R.id.close_BTN).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("3 seconds", summary("record_time"));

    }

    @Test
    public void reminderSwitchAndTimeScheduleTheAlarm() throws Exception {
        opened();
        // The switch starts on; the first click turns it off, stores false and leaves no alarm
        // scheduled.
        click("isEnableAlarm");
        assertFalse(PreferenceHelper.getBoolean(fragment.activity, "pref_enable_alrarm", true));
        assertNull(alarms().getNextScheduledAlarm());

        // Turned on again, it schedules an alarm at the default 08:00 that repeats every day.
        click("isEnableAlarm");
        assertTrue(PreferenceHelper.getBoolean(fragment.activity, "pref_enable_alrarm", false));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        // triggerAtTime is in epoch milliseconds; a Calendar in the default time zone reads its
        // hour and minute.
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);

        click("TimeAlarmSetting");
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 21:05 is stored as "21:5" with unpadded minutes, is shown as 09:05 PM, and the alarm
        // moves to it.
        picker.updateTime(21, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("21:5", PreferenceHelper.getString(fragment.activity, "pref_alarm_time", null));
        assertEquals("09:05 PM", summary("TimeAlarmSetting"));
        at.setTimeInMillis(alarms().getNextScheduledAlarm().triggerAtTime);
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, at.get(Calendar.MINUTE));

        // Entry 2 is weekly, so the repeat interval becomes seven days.
        choose("notification_preference_updated_frequency", 2);
        assertEquals("Every week", summary("notification_preference_updated_frequency"));
        assertEquals(7 * AlarmManager.INTERVAL_DAY, alarms().getNextScheduledAlarm().interval);
    }

    @Test
    public void reminderPostsAWordWhoseTapOpensItsCard() throws Exception {
        opened();
        // Turned off then on, so an alarm is scheduled.
        click("isEnableAlarm");
        click("isEnableAlarm");
        // Sending the alarm's PendingIntent delivers the broadcast that the reminder runs on.
        alarms().getNextScheduledAlarm().operation.send();
        idle();
        NotificationManager manager = (NotificationManager) fragment.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The notification's tap intent opens the word card with VERB_ID; the title and text are
        // that word's Spanish and English from the table.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ShowPhraseActivityViewpagerFromNotification.class.getName(), open.getComponent().getClassName());
        int id = open.getIntExtra("VERB_ID", 0);
        assertEquals(TestData.value("SELECT es FROM vocabulary WHERE _id = ?", "" + id),
                shadowOf(notification).getContentTitle().toString());
        assertEquals(TestData.value("SELECT en FROM vocabulary WHERE _id = ?", "" + id),
                shadowOf(notification).getContentText().toString());
    }

    @Test
    public void nextWordReminderGoesOnFromTheLastAndStartsAgain() throws Exception {
        opened();
        // Entry 1 switches the reminder to the word after the one last stored.
        choose("notification_preference_updated", 1);
        assertEquals("Next word", summary("notification_preference_updated"));
        // With 29 as the last word shown, the reminders bring 30 and then start again at 1.
        PreferenceHelper.putInt(fragment.activity, "pref_notification_word_id", 29);
        NotificationManager manager = (NotificationManager) fragment.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        int[] expected = {30, 1};
        for (int id : expected) {
            // The receiver is called directly, without going through the alarm.
            new AlarmReceiver().onReceive(fragment.activity, new Intent());
            Notification notification = shadowOf(manager).getAllNotifications().get(0);
            assertEquals(id, shadowOf(notification.contentIntent).getSavedIntent().getIntExtra("VERB_ID", 0));
        }
    }

    @Test
    public void consentResetForgetsTheChoiceAndRestartsTheApp() throws Exception {
        opened();
        // Close leaves the consent choice as it was; only that the dialog closes is checked.
        click("consent_setting");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.close_BTN).performClick();
        assertFalse(dialog.isShowing());

        click("consent_setting");
        dialog = ShadowDialog.getLatestDialog();
        // One-element arrays let the anonymous classes below write results that the test then
        // reads.
        final int[] exits = {0};
        // restartApp() ends with System.exit(0): refused here, so the test JVM goes on.
        System.setSecurityManager(new SecurityManager() {
            // Allows every other permission check, so only exiting is refused.
            public void checkPermission(java.security.Permission perm) {
            }

            public void checkExit(int status) {
                // Counts the attempt and throws instead of letting the JVM stop.
                exits[0]++;
                throw new SecurityException("exit " + status);
            }
        });
        // finally removes the manager even if the click throws, so no later code runs under it.
        try {
            dialog.findViewById(R.id.add_BTN).performClick();
        } finally {
            System.setSecurityManager(null);
        }
        // Exactly one exit was attempted, and the dialog closed.
        assertEquals(1, exits[0]);
        assertFalse(dialog.isShowing());
        // The reset stores true under this key.
        assertTrue(PreferenceHelper.getBoolean(fragment.activity, "PREF_CONSENT_IS_EU", false));
        // The restarted launcher finds the consent unknown again.
        final ConsentStatus[] held = {null};
        // held is read right after the call, so the listener must be called before
        // requestConsentInfoUpdate returns.
        ConsentInformation.getInstance(null).requestConsentInfoUpdate(null, new ConsentInfoUpdateListener() {
            public void onConsentInfoUpdated(ConsentStatus status) {
                held[0] = status;
            }

            public void onFailedToUpdateConsentInfo(String reason) {
            }
        });
        assertEquals(ConsentStatus.UNKNOWN, held[0]);
        // The restart intent targets MainActivity and clears the activities above it.
        Intent restart = shadowOf(fragment.activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
