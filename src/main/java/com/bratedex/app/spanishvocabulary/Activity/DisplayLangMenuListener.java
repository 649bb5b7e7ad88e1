/*
 * Handles the display-language popup menu on the notification flashcard screen. Each of the three
 * items flips its checked state, stores a mode in the pref_display_lang preference and shows a
 * short toast. It then broadcasts RELOAD_FLASH_CARD through LocalBroadcastManager so a registered
 * receiver can redraw the cards. Items it does not know return false and send nothing.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.widget.Toast;

import com.bratedex.app.spanishvocabulary.Utils.PreferenceHelper;
import com.bratedex.app.vn.spanishvocabulary.R;

class DisplayLangMenuListener implements PopupMenu.OnMenuItemClickListener {
    final ShowPhraseActivityViewpagerFromNotification notification;

    DisplayLangMenuListener(ShowPhraseActivityViewpagerFromNotification notification_) {
        notification = notification_;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Intent i;
        switch (item.getItemId()) {
            case R.id.id_main_lang:
                if (item.isChecked())
                    item.setChecked(false);
                else
                    item.setChecked(true);
                // Mode 0 goes with the main-language item, 1 with translation and 2 with both;
                // anything reading pref_display_lang has to use the same mapping.
                PreferenceHelper.putInt(notification.context, "pref_display_lang", 0);
                Toast.makeText(notification.context, "Show German word ", Toast.LENGTH_SHORT).show();
                i = new Intent("RELOAD_FLASH_CARD");
                break;
            case R.id.id_translate_lang:
                if (item.isChecked())
                    item.setChecked(false);
                else
                    item.setChecked(true);
                PreferenceHelper.putInt(notification.context, "pref_display_lang", 1);
                Toast.makeText(notification.context, "Show Translate ", Toast.LENGTH_SHORT).show();
                i = new Intent("RELOAD_FLASH_CARD");
                break;
            case R.id.id_both_lang:
                if (item.isChecked())
                    item.setChecked(false);
                else
                    item.setChecked(true);
                PreferenceHelper.putInt(notification.context, "pref_display_lang", 2);
                Toast.makeText(notification.context, "Show both ", Toast.LENGTH_SHORT).show();
                i = new Intent("RELOAD_FLASH_CARD");
                break;

            // Returning here is what keeps i definitely assigned below, since only the three
            // handled cases set it.
            default:
                return false;
        }
        // Every broadcast carries the same fixed extra, whichever mode was chosen.
        i.putExtra("xxx", "XXX");
        // Local broadcasts stay inside this app's process and reach only receivers registered with
        // the same manager.
        LocalBroadcastManager.getInstance(notification.context).sendBroadcast(i);
        return true;
    }
}
