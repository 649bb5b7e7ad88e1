/*
 * Click handler that closes the setting fragment's dialog; any exception from dismiss, such as a
 * missing dialog, is swallowed.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.view.View;

class DismissClickListener implements View.OnClickListener
	{
		DismissClickListener(SettingActivity.SettingFragment fragment)
		{
			this.fragment = fragment;
		}

		final SettingActivity.SettingFragment fragment;

		@Override
		public void onClick(View v)
		{
			try
			{
				fragment.dialog.dismiss();
			}
			catch (Exception e)
			{
			}
		}

	}
