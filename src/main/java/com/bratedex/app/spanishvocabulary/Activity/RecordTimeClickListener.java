/*
 * Saves the seek bar's chosen maximum recording time into reviewPrefs, closes the fragment's
 * dialog and updates the record_time summary.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.content.SharedPreferences;
import android.view.View;

class RecordTimeClickListener implements View.OnClickListener
	{
		final SettingActivity.SettingFragment fragment;

		RecordTimeClickListener(final SettingActivity.SettingFragment fragment)
		{
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v)
		{
			// Progress is zero-based, so adding one makes the range start at one second; progress
			// 4 stores 5.
			final int seconds = this.fragment.recordTimeSeekBar
					.getProgress() + 1;
			final SharedPreferences.Editor editor = this.fragment.reviewPrefs.edit();
			editor.putInt("pref_maxrecord_time", seconds);
			editor.apply();

			try
			{
				this.fragment.dialog.dismiss();
			}
			catch (final Exception e)
			{
			}
			this.fragment.setPreferenceSummary("record_time", seconds + " seconds");
		}

	}
