/*
 * Keeps the settings screen in step with stored changes. For each known key it turns the new value
 * into a label with labelFor and sets it as that preference's summary. For the frequency and
 * reminder switch it also updates shared state and calls AlarmReceiver.schedule. A key that
 * matches no branch is ignored.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.content.SharedPreferences;

import com.bratedex.app.spanishvocabulary.Utils.PreferenceHelper;
import com.bratedex.app.vn.spanishvocabulary.R;

/**
 * Reacts to a changed setting: list preferences get the summary onActivityCreated would compute,
 * and the reminder switch and frequency are stored and the reminder is scheduled again.
 */
class SettingPreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    final SettingActivity.SettingFragment fragment;

    SettingPreferenceChangeListener(SettingActivity.SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Each branch reads the value with its own default: "es" for language, "1" for theme,
        // notification and frequency.
        if ("language_preference".equals(key)) {
            this.fragment.languagePref.setSummary(labelFor(sharedPreferences.getString(key, "es"),
                    this.fragment.getResources().getStringArray(R.array.languageAlias),
                    this.fragment.getResources().getStringArray(R.array.Language)));
        } else if ("theme_preference_updated".equals(key)) {
            this.fragment.themePref.setSummary(labelFor(sharedPreferences.getString(key, "1"),
                    this.fragment.getResources().getStringArray(R.array.ThemeTypeAlias),
                    this.fragment.getResources().getStringArray(R.array.ThemeType)));
        } else if ("notification_preference_updated".equals(key)) {
            this.fragment.notificationPref.setSummary(labelFor(sharedPreferences.getString(key, "1"),
                    this.fragment.notificationAliases, this.fragment.notificationTypes));
        } else if ("notification_preference_updated_frequency".equals(key)) {
            // The fragment field is set before the summary and the rescheduling, so both see the
            // new frequency.
            this.fragment.notificationFrequency = sharedPreferences.getString(key, "1");
            this.fragment.notificationFreqPref.setSummary(labelFor(this.fragment.notificationFrequency,
                    this.fragment.notificationFreqValues, this.fragment.notificationFreqLabels));
            AlarmReceiver.schedule(this.fragment.activity);
        } else if ("isEnableAlarm".equals(key)) {
            SettingActivity.alarmEnabled = sharedPreferences.getBoolean(key, true);
            // The switch is copied to the static SettingActivity.alarmEnabled and to
            // "pref_enable_alrarm" in PreferenceHelper's file before the reminder is scheduled
            // again.
            PreferenceHelper.putBoolean(this.fragment.activity, "pref_enable_alrarm", SettingActivity.alarmEnabled);
            AlarmReceiver.schedule(this.fragment.activity);
        }
    }

    /**
     * The label at the value's index in the aliases; a value that is not found gives the last
     * label, as in onActivityCreated.
     */
    private static String labelFor(String value, String[] aliases, String[] labels) {
        int index = 0;
        // The last alias is never compared, so it serves as the fallback. For example, aliases
        // {"1","2","3"} with value "9" stop at index 2 and return labels[2].
        while (index < aliases.length - 1 && !aliases[index].equals(value)) {
            index++;
        }
        return labels[index];
    }
}
