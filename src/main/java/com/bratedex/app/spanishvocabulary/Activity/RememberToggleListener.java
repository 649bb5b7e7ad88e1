/*
 * Toggles the remembered state of one vocabulary row when its icon is clicked. It reads the
 * current isremember value for verbId, swaps the icon, then writes the opposite value through
 * DatabaseManager.setRemembered.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;

import com.bratedex.app.spanishvocabulary.Utils.DatabaseManager;
import com.bratedex.app.vn.spanishvocabulary.R;

class RememberToggleListener implements View.OnClickListener {
    final ImageView rememberIcon;
    final ShowPhraseActivityViewpager.PhraseAdapter owner;
    final int verbId;

    RememberToggleListener(ShowPhraseActivityViewpager.PhraseAdapter phraseAdapter, int verbId, ImageView icon) {
        owner = phraseAdapter;
        this.verbId = verbId;
        rememberIcon = icon;
    }

    @Override
    public void onClick(View v) {
        String query = "SELECT isremember FROM vocabulary where _id = " + verbId;
        Cursor cursor = DatabaseManager.getInstance().getDatabase().rawQuery(query, null);
        // Only a stored 1 counts as remembered. A 0 or any other value makes this click set the
        // row to remembered.
        int rememberValue = 0;
        if (null != cursor) {
            cursor.moveToFirst();
            rememberValue = cursor.getInt(cursor.getColumnIndex("isremember"));
        }
        cursor.close();
        // The icon changes before the write, so the screen shows the new state even while
        // setRemembered runs.
        if (rememberValue == 1) {
            rememberIcon.setImageResource(R.drawable.ic_not_remember);
            DatabaseManager.getInstance().setRemembered(verbId, false);
            return;
        }
        rememberIcon.setImageResource(R.drawable.ic_rememberd);
        DatabaseManager.getInstance().setRemembered(verbId, true);
    }
}
