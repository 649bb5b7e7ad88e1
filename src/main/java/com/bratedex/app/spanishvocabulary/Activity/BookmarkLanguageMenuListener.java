/*
 * Handles the display-language popup menu of YourBookmarkActivity. Each of the three choices flips
 * the tapped item's check mark and stores a code under "pref_display_lang". It then shows a toast
 * and sends a local "RELOAD_LIST_GROUP_BOOKMARK" broadcast so the bookmark list can redraw with
 * the new setting. The codes are 0 for the Spanish word, 1 for the translation and 2 for both. The
 * preference is written before the broadcast goes out, so a receiver reading it on reload sees the
 * new value.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.widget.Toast;

import com.bratedex.app.spanishvocabulary.Utils.PreferenceHelper;
import com.bratedex.app.vn.spanishvocabulary.R;

class BookmarkLanguageMenuListener implements PopupMenu.OnMenuItemClickListener {

    /**
     * Owning activity; only its context field is used, for the preference, the toast and the
     * broadcast manager.
     */
    final YourBookmarkActivity bookmarkActivity;

    BookmarkLanguageMenuListener(YourBookmarkActivity yourBookmarkActivity) {
        this.bookmarkActivity = yourBookmarkActivity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Intent intent;
        // Returning true marks the click as consumed.
        switch (item.getItemId()) {
            case R.id.id_main_lang:
                // The check state is toggled rather than set, so tapping an already-checked item
                // unchecks it while the preference is still set to this item's code.
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }
                PreferenceHelper.putInt(this.bookmarkActivity.context, "pref_display_lang", 0);
                Toast.makeText(this.bookmarkActivity.context, "Show Spanish word ", Toast.LENGTH_SHORT).show();

                intent = new Intent("RELOAD_LIST_GROUP_BOOKMARK");
                intent.putExtra("xxx", "XXX");
                LocalBroadcastManager.getInstance(this.bookmarkActivity.context).sendBroadcast(intent);

                return true;
            case R.id.id_translate_lang:
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }
                // Code 1 selects the translation view.
                PreferenceHelper.putInt(this.bookmarkActivity.context, "pref_display_lang", 1);
                Toast.makeText(this.bookmarkActivity.context, "Show Translate ", Toast.LENGTH_SHORT).show();
                intent = new Intent("RELOAD_LIST_GROUP_BOOKMARK");
                intent.putExtra("xxx", "XXX");
                LocalBroadcastManager.getInstance(this.bookmarkActivity.context).sendBroadcast(intent);

                return true;
            case R.id.id_both_lang:
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }
                // Code 2 shows both the word and its translation.
                PreferenceHelper.putInt(this.bookmarkActivity.context, "pref_display_lang", 2);
                Toast.makeText(this.bookmarkActivity.context, "Show both ", Toast.LENGTH_SHORT).show();
                intent = new Intent("RELOAD_LIST_GROUP_BOOKMARK");
                intent.putExtra("xxx", "XXX");
                LocalBroadcastManager.getInstance(this.bookmarkActivity.context).sendBroadcast(intent);

                return true;
            default:
                // Unknown ids return false, leaving them to other menu handling.
                return false;
        }
    }
}
