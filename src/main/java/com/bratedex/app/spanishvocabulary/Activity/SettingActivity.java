/*
 * Hosts a preference screen in a fragment and keeps each preference summary in step with stored
 * values. onCreate adds the fragment once; the fragment then loads the preference XML and maps
 * stored codes to display labels through pairs of string arrays. It also reads the record time,
 * alarm time and consent flag, and registers listeners for clicks and preference changes. It
 * builds the consent and record time dialogs, whose buttons and dialog are held in shared fields,
 * and can relaunch the app and end the process.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bratedex.app.spanishvocabulary.Utils.InterstitialAdManager;
import com.bratedex.app.spanishvocabulary.Utils.PreferenceHelper;
import com.bratedex.app.vn.spanishvocabulary.R;

public class SettingActivity extends Activity {
    /**
     * Set to the most recently created instance in onCreate and shared statically.
     */
    static Context activityContext = null;
    ImageButton returnButton;
    SettingFragment settingFragment;
    FragmentManager fragmentManager;

    /**
     * Filled by the fragment from pref_enable_alrarm, defaulting to true, and used to set the
     * alarm switch.
     */
    static boolean alarmEnabled;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        activityContext = this;
        TextView title_TV = (TextView) findViewById(R.id.txtTitle);

        title_TV.setText("Setting");
        this.returnButton = (ImageButton) findViewById(R.id.btnReturn);
        ImageButton btnRefresh = (ImageButton) findViewById(R.id.btnRefresh);
        // Hidden here; this screen uses only the return button.
        btnRefresh.setVisibility(View.GONE);
        this.returnButton.setOnClickListener(new SettingCloseClickListener(this));
        this.settingFragment = new SettingFragment();
        this.fragmentManager = getFragmentManager();
        // commitAllowingStateLoss lets the add go through even if state has already been saved.
        // A recreated screen gets its fragment back from the saved state, so it is added only once.
        if (savedInstanceState == null)
            this.fragmentManager.beginTransaction().add(R.id.PrefsFragment, this.settingFragment).commitAllowingStateLoss();
    }





    public static class SettingFragment extends PreferenceFragment {
        /**
         * Paired arrays: notificationAliases holds stored codes and notificationTypes the labels
         * at the same index; notificationFreqValues and notificationFreqLabels pair the same way.
         */
        String[] notificationAliases;
        String[] notificationFreqLabels;
        String[] notificationFreqValues;
        String[] notificationTypes;
        SharedPreferences preferences;
        Activity activity;
        ListPreference notificationFreqPref;
        ListPreference themePref;
        ListPreference languagePref;
        ListPreference notificationPref;
        private Preference recordTimePref;
        private Preference consentPref;
        TextView recordTimeValue;
        SeekBar recordTimeSeekBar;
        SharedPreferences reviewPrefs;
        private Preference alarmTimePref;
        private SwitchPreference alarmSwitch;
        String notificationFrequency = "1";
        int alarmHour = 7;
        int alarmMinute = 0;
        private Button addButton;
        private Button closeButton;
        /**
         * addButton, closeButton and dialog are reassigned by each dialog builder, so they refer
         * to whichever dialog was shown last.
         */
        AlertDialog dialog;

        /**
         * Kept in a field because SharedPreferences holds change listeners only weakly; a listener
         * referenced nowhere else could be collected and stop firing.
         */
        SharedPreferences.OnSharedPreferenceChangeListener prefChangeListener = new SettingPreferenceChangeListener(this);

        Preference.OnPreferenceClickListener alarmClickListener = new AlarmTimeClickListener(this);



        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            // Builds and requests a new interstitial for the current activity after each
            // configuration change.
            InterstitialAdManager.getInstance().createInterstitial(getActivity());
            InterstitialAdManager.getInstance().loadAdRequest(getActivity());
        }

        /**
         * Skips silently any key the preference screen does not contain.
         */
        final void setPreferenceSummary(String preferenceKey, String summary) {
            Preference preference = findPreference(preferenceKey);
            if (preference != null) {
                preference.setSummary(summary);
            }
        }



        final void restartApp() {
            try {
                AlarmManager mgr = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                // Uses the package's launch intent, so the app restarts at its launcher activity.
                Intent mStartActivity = getActivity().getBaseContext().getPackageManager().getLaunchIntentForPackage(getActivity().getBaseContext().getPackageName());
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mStartActivity);
                // Ends the process right after starting the activity; nothing after this call
                // runs.
                System.exit(0);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        final void showConsentDialog() {
            View view = LayoutInflater.from(this.activity).inflate(R.layout.dialog_consent_clear, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setView(view);
            builder.setCancelable(true);
            this.addButton = (Button) view.findViewById(R.id.add_BTN);
            this.closeButton = (Button) view.findViewById(R.id.close_BTN);
            // The dialog field is assigned before the listeners are created, so it already points
            // to this dialog when either button is pressed.
            this.dialog = builder.create();

            this.addButton.setOnClickListener(new ConsentDialogClickListener(this));
            this.closeButton.setOnClickListener(new DismissDialogClickListener(this));
            this.dialog.show();
        }

        final void showRecordTimeDialog() {
            View view = LayoutInflater.from(this.activity).inflate(R.layout.dialog_setting_maximum_record_time, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setView(view);
            builder.setCancelable(true);
            this.recordTimeValue = (TextView) view.findViewById(R.id.timeIntervalSeekbarValue_TV);

            this.recordTimeSeekBar = (SeekBar) view.findViewById(R.id.sb_setting_record_time);
            this.addButton = (Button) view.findViewById(R.id.add_BTN);
            this.closeButton = (Button) view.findViewById(R.id.close_BTN);
            this.dialog = builder.create();
            // The stored time comes from the pref_englishphrase file, default 7 seconds. The seek
            // bar is zero-based: 7 seconds is progress 6, and RecordTimeSeekListener adds the 1
            // back.
            int maxrecord_time = this.reviewPrefs.getInt("pref_maxrecord_time", 7);
            this.recordTimeValue.setText(maxrecord_time + " seconds");
            this.recordTimeSeekBar.setProgress(maxrecord_time - 1);
            // The listener is attached after setProgress, so setting the initial position does not
            // call it.
            this.recordTimeSeekBar.setOnSeekBarChangeListener(new RecordTimeSeekListener(this));
            this.addButton.setOnClickListener(new RecordTimeClickListener(this));
            this.closeButton.setOnClickListener(new DismissClickListener(this));
            this.dialog.show();
        }


        @Override
        public void onActivityCreated(Bundle savedInstanceState) {

            super.onActivityCreated(savedInstanceState);
            // Every findPreference below depends on this resource already being added.
            addPreferencesFromResource(R.xml.setting_preference);
            this.notificationFreqValues = getResources().getStringArray(R.array.NotificationFreAlias);
            this.notificationFreqLabels = getResources().getStringArray(R.array.NotificationFre);
            this.notificationAliases = getResources().getStringArray(R.array.NotificationAlias);
            this.notificationTypes = getResources().getStringArray(R.array.NotificationType);

            preferences = getPreferenceManager().getSharedPreferences();
            this.activity = getActivity();
            this.reviewPrefs = this.activity.getSharedPreferences("pref_englishphrase", Context.MODE_PRIVATE);
            languagePref = (ListPreference) findPreference("language_preference");
            String language = preferences.getString("language_preference", "es");
            String[] languageValues = getResources().getStringArray(R.array.languageAlias);
            // Finds the stored language code in languageAlias and shows the label at the same
            // index in Language. A code that is not found falls back to the last entry; with five
            // aliases and no match, index ends at 5 and becomes 4.
            int index = 0;
            while (index < languageValues.length && !languageValues[index].equals(language)) {
                index++;
            }
            if (index == languageValues.length) {
                index--;
            }
            // With an empty alias array the index becomes -1 and the lookup throws; the catch
            // leaves the summary unset.
            try {
                this.languagePref.setSummary(getResources().getStringArray(R.array.Language)[index]);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            this.themePref = (ListPreference) findPreference("theme_preference_updated");
            String themeValue = preferences.getString("theme_preference_updated", "1");
            String[] themeValues = getResources().getStringArray(R.array.ThemeTypeAlias);
            // Same lookup for the theme, pairing ThemeTypeAlias codes with ThemeType labels.
            int pos = 0;
            while (pos < themeValues.length && !themeValues[pos].equals(themeValue)) {
                pos++;
            }
            if (pos == themeValues.length) {
                pos--;
            }
            try {
                this.themePref.setSummary(getResources().getStringArray(R.array.ThemeType)[pos]);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            this.notificationPref = (ListPreference) findPreference("notification_preference_updated");
            String notificationAlias = preferences.getString("notification_preference_updated", "1");

            // Same lookup for the notification type, reusing pos.
            pos = 0;
            while (pos < this.notificationAliases.length && !this.notificationAliases[pos].equals(notificationAlias)) {
                pos++;
            }
            if (pos == this.notificationAliases.length) {
                pos--;
            }
            try {
                this.notificationPref.setSummary(this.notificationTypes[pos]);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            this.notificationFreqPref = (ListPreference) findPreference("notification_preference_updated_frequency");
            // Kept in a field as well as used for the summary lookup below.
            this.notificationFrequency = preferences.getString("notification_preference_updated_frequency", "1");

            pos = 0;
            while (pos < this.notificationFreqValues.length && !this.notificationFreqValues[pos].equals(this.notificationFrequency)) {
                pos++;
            }
            if (pos == this.notificationFreqValues.length) {
                pos--;
            }
            try {
                this.notificationFreqPref.setSummary(this.notificationFreqLabels[pos]);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            this.recordTimePref = findPreference("record_time");
            this.alarmTimePref = findPreference("TimeAlarmSetting");
            this.alarmSwitch = (SwitchPreference) findPreference("isEnableAlarm");
            this.alarmSwitch.isChecked();
            // The switch is set from the stored alarm flag, overriding whatever the preference
            // itself holds.
            SettingActivity.alarmEnabled = PreferenceHelper.getBoolean(this.activity, "pref_enable_alrarm", true);
            this.alarmSwitch.setChecked(SettingActivity.alarmEnabled);
            // The summary uses the record time as read through PreferenceHelper, default 7.
            setPreferenceSummary("record_time", PreferenceHelper.getInt(this.activity, "pref_maxrecord_time", 7) + " seconds");

            String alarm_time = PreferenceHelper.getString(this.activity, "pref_alarm_time", "08:00");
            // The stored time must be "H:M" with integer parts; the default gives hour 8 and
            // minute 0.
            String[] timeHHMM = alarm_time.split(":");
            this.alarmHour = Integer.parseInt(timeHHMM[0]);
            this.alarmMinute = Integer.parseInt(timeHHMM[1]);
            // Hours 0 to 11 get "AM" and the rest get "PM". The hour is shown on the 12-hour clock
            // and zero-padded, so 7:5 is shown as "07:05 AM" and 14:0 as "02:00 PM".
            if (alarmHour >= 0 && alarmHour < 12) {
                // (h + 11) % 12 + 1 maps 0 to 12 and keeps 1 to 11 as they are, so midnight shows
                // as "12:00 AM".
                setPreferenceSummary("TimeAlarmSetting", String.format("%02d", (alarmHour + 11) % 12 + 1) + ":" + String.format("%02d", alarmMinute) + " AM");

            } else
                setPreferenceSummary("TimeAlarmSetting", String.format("%02d", (alarmHour + 11) % 12 + 1) + ":" + String.format("%02d", alarmMinute) + " PM");
            {

                // This block follows the if/else as a plain block, so it runs whatever the hour
                // is.
                this.recordTimePref.setOnPreferenceClickListener(new RecordTimePreferenceClickListener(this));
                this.consentPref = findPreference("consent_setting");
                this.consentPref.setOnPreferenceClickListener(new ConsentPreferenceClickListener(this));
                String summaryConsent;
                summaryConsent = "Personalized Ads";


                // The summary says non-personalized only when PREF_CONSENT_IS_EU is stored as
                // true; otherwise, including unset, it says personalized.
                if (PreferenceHelper.getBoolean(this.activity, "PREF_CONSENT_IS_EU", false)) {
                    summaryConsent = "Non-Personalized Ads";
                }
                setPreferenceSummary("consent_setting", summaryConsent);
                this.alarmTimePref.setOnPreferenceClickListener(this.alarmClickListener);
                // Registered on each onActivityCreated call, with the same listener instance each
                // time.
                preferences.registerOnSharedPreferenceChangeListener(this.prefChangeListener);

            }

        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
        }


        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

        }


        /**
         * called to save local instance state.
         *
         * @param outState The state of the instance we would like to retain.
         */
        @Override
        public void onSaveInstanceState(Bundle outState) {
            outState.putString("DO NOT CRASH", "OK");

            super.onSaveInstanceState(outState);
        }


    }
}
