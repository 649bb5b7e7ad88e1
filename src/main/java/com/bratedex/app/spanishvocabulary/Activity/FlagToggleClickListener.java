/*
 * Toggles the starred flag of one vocabulary row from the notification pager. It reads the current
 * flag column for wordId, then shows the opposite star icon and writes the opposite value through
 * DatabaseManager.setFlag.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;

import com.bratedex.app.spanishvocabulary.Utils.DatabaseManager;
import com.bratedex.app.vn.spanishvocabulary.R;

class FlagToggleClickListener implements View.OnClickListener {
    final ImageView iconView;
    final int wordId;
    final ShowPhraseActivityViewpagerFromNotification.NotificationPhraseAdapter adapter;
    FlagToggleClickListener(ShowPhraseActivityViewpagerFromNotification.NotificationPhraseAdapter adapter, int wordId, ImageView iconView) {
        this.adapter = adapter;
        this.wordId = wordId;
        this.iconView = iconView;
    }

    @Override
    public void onClick(View v) {
        int flag = 0;
        String query = "SELECT flag FROM vocabulary where " + "_id" + " = " + wordId;
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor != null) {
            // wordId is expected to match an existing row, since the value is read from the first
            // row without checking the move.
            cursor.moveToFirst();
            flag = cursor.getInt(cursor.getColumnIndex("flag"));
        }
        cursor.close();
        // Only 1 counts as flagged, so 1 becomes false and 0 or any other value becomes true.
        if (flag == 1) {
            iconView.setImageResource(R.drawable.ic_star_border_black_38dp);
            DatabaseManager.getInstance().setFlag(wordId, false);
        }
        else {
            // The icon is set before the write, so the star changes even if the database update is
            // delayed.
            iconView.setImageResource(R.drawable.ic_star_black_38dp);
            DatabaseManager.getInstance().setFlag(wordId, true);
        }
    }
}
