/*
 * Handles the review filter popup menu. Each of the three choices flips the tapped item's check
 * mark, stores a filter code under "pref_display_type", sends a local "RELOAD_LIST_REVIEW"
 * broadcast and shows a toast. The codes are 2 for all entries, 1 for entries not studied and 0
 * for studied ones. The preference is written before the broadcast, so a reload triggered by it
 * reads the new filter.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.widget.Toast;

import com.bratedex.app.spanishvocabulary.Utils.PreferenceHelper;
import com.bratedex.app.vn.spanishvocabulary.R;

class ReviewFilterMenuListener implements PopupMenu.OnMenuItemClickListener {

    /**
     * Owning activity; only its context field is used, for the preference, the broadcast manager
     * and the toast.
     */
    final ReviewPhraseActivity reviewActivity;

    ReviewFilterMenuListener(ReviewPhraseActivity reviewPhraseActivity) {
        this.reviewActivity = reviewPhraseActivity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.id_show_all:
                // The check state is toggled rather than set, so tapping a checked item unchecks
                // it while the preference is still set to this item's code.
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }
                PreferenceHelper.putInt(this.reviewActivity.context, "pref_display_type", 2);
                intent = new Intent("RELOAD_LIST_REVIEW");
                intent.putExtra("xxx", "XXX");
                LocalBroadcastManager.getInstance(this.reviewActivity.context).sendBroadcast(intent);
                Toast.makeText(this.reviewActivity.context, "Show ALL", Toast.LENGTH_SHORT).show();
                return true;
            case R.id.id_show_not_remembered:
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }
                // Code 1 limits the list to entries not yet studied.
                PreferenceHelper.putInt(this.reviewActivity.context, "pref_display_type", 1);
                intent = new Intent("RELOAD_LIST_REVIEW");
                intent.putExtra("xxx", "XXX");
                LocalBroadcastManager.getInstance(this.reviewActivity.context).sendBroadcast(intent);
                Toast.makeText(this.reviewActivity.context, "only show NOT STUDIED ", Toast.LENGTH_SHORT).show();
                return true;
            case R.id.id_show_remembered:
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }
                // Code 0 limits the list to studied entries.
                PreferenceHelper.putInt(this.reviewActivity.context, "pref_display_type", 0);
                intent = new Intent("RELOAD_LIST_REVIEW");
                intent.putExtra("xxx", "XXX");
                LocalBroadcastManager.getInstance(this.reviewActivity.context).sendBroadcast(intent);
                Toast.makeText(this.reviewActivity.context, "only show STUDIED ", Toast.LENGTH_SHORT).show();
                return true;
            default:
                // Unknown ids return false, leaving them to other menu handling.
                return false;
        }
    }
}
