/*
 * Broadcast receiver that, on any intent it is registered for, asks the phrase viewpager activity
 * to reload its cursor.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ReloadReceiver extends BroadcastReceiver
	{

		ReloadReceiver(ShowPhraseActivityViewpager activity)
		{
			this.viewpager = activity;
		}

		final ShowPhraseActivityViewpager viewpager;

		@Override
		public void onReceive(Context context, Intent intent)
		{
			intent.getStringExtra("RELOAD_LIST_GROUP");
			viewpager.reloadCursor();

		}
	}
