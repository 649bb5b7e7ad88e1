/*
 * Shows the chosen maximum record time as the seek bar moves, writing into the text view of the
 * settings fragment it is given.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.widget.SeekBar;

class RecordTimeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final SettingActivity.SettingFragment fragment;

    RecordTimeSeekListener(SettingActivity.SettingFragment settingFragment) {
        this.fragment = settingFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is zero-based, so progress 6 shows "7 seconds", matching showRecordTimeDialog,
        // which sets progress to the stored value minus one.
        this.fragment.recordTimeValue.setText((progress + 1) + " seconds");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
