package com.bratedex.app.spanishvocabulary.Activity;

import android.app.TimePickerDialog;
import android.preference.Preference;
import android.widget.TimePicker;

/**
 * Lets the user pick the reminder time from the "TimeAlarmSetting" preference. The time is stored
 * as "H:M" in "pref_alarm_time" and the reminder is scheduled again.
 */
class AlarmTimeClickListener implements Preference.OnPreferenceClickListener, TimePickerDialog.OnTimeSetListener {

    final SettingActivity.SettingFragment fragment;

    AlarmTimeClickListener(SettingActivity.SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        new TimePickerDialog(this.fragment.activity, this, this.fragment.alarmHour, this.fragment.alarmMinute, false).show();
        return true;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        this.fragment.alarmHour = hourOfDay;
        this.fragment.alarmMinute = minute;
        this.fragment.reviewPrefs.edit().putString("pref_alarm_time", hourOfDay + ":" + minute).apply();
        // The same summary as onActivityCreated shows.
        this.fragment.setPreferenceSummary("TimeAlarmSetting", String.format("%02d", (hourOfDay + 11) % 12 + 1) + ":" + String.format("%02d", minute)
                + (hourOfDay < 12 ? " AM" : " PM"));
        AlarmReceiver.schedule(this.fragment.activity);
    }
}
