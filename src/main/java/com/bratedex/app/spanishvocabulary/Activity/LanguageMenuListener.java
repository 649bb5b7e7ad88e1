/*
 * Handles the popup menu's display-language choices for the phrase viewpager. Each of the three
 * known items flips its own checked mark, stores a code in pref_display_lang (0 main, 1
 * translation, 2 both), shows a toast and sends a RELOAD_FLASH_CARD broadcast through
 * LocalBroadcastManager so registered receivers can reload. Any other item returns false, leaving
 * the click unhandled.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.widget.Toast;

import com.bratedex.app.spanishvocabulary.Utils.PreferenceHelper;
import com.bratedex.app.vn.spanishvocabulary.R;

class LanguageMenuListener implements PopupMenu.OnMenuItemClickListener
	{
		LanguageMenuListener(final ShowPhraseActivityViewpager viewpager)
		{
			this.viewpager = viewpager;
		}

		final ShowPhraseActivityViewpager viewpager;

		@Override
		public boolean onMenuItemClick(final MenuItem item)
		{
			Intent intent = null;
			// The stored code is fixed per item and not derived from the checked state, so tapping
			// the same item twice writes the same value both times.
			switch (item.getItemId())
			{

				case R.id.id_main_lang:
				{
					if (item.isChecked())
					{
						item.setChecked(false);
					}
					else
					{
						item.setChecked(true);
					}

					PreferenceHelper.putInt(this.viewpager.context,
							"pref_display_lang", 0);
					Toast.makeText(this.viewpager.context, "Show German language ", Toast.LENGTH_SHORT).show();
					intent = new Intent("RELOAD_FLASH_CARD");
					intent.putExtra("xxx", "XXX");
					LocalBroadcastManager.getInstance(this.viewpager.context)
							.sendBroadcast(intent);

					// Returning true marks the click as consumed.
					return true;
				}

				case R.id.id_translate_lang:
				{
					if (item.isChecked())
					{
						item.setChecked(false);
					}
					else
					{
						item.setChecked(true);
					}
					PreferenceHelper.putInt(this.viewpager.context,
							"pref_display_lang", 1);
					Toast.makeText(this.viewpager.context, "Show translate language ", Toast.LENGTH_SHORT).show();
					intent = new Intent("RELOAD_FLASH_CARD");
					intent.putExtra("xxx", "XXX");
					LocalBroadcastManager.getInstance(this.viewpager.context)
							.sendBroadcast(intent);

					return true;
				}

				case R.id.id_both_lang:
				{
					if (item.isChecked())
					{
						item.setChecked(false);
					}
					else
					{
						item.setChecked(true);
					}
					PreferenceHelper.putInt(this.viewpager.context,
							"pref_display_lang", 2);
					Toast.makeText(this.viewpager.context, "Show both language ", Toast.LENGTH_SHORT).show();
					intent = new Intent("RELOAD_FLASH_CARD");
					intent.putExtra("xxx", "XXX");
					LocalBroadcastManager.getInstance(this.viewpager.context)
							.sendBroadcast(intent);
					return true;
				}

			}
			// Unknown ids return false so the popup menu's other handling still applies.
			return false;
		}

	}
