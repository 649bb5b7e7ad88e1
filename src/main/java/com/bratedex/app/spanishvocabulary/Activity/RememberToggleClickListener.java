/*
 * Toggles whether one vocabulary row is marked remembered from the notification pager. It reads
 * the isremember column for wordId, then shows the opposite icon and stores the opposite state
 * with DatabaseManager.setRemembered.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;

import com.bratedex.app.spanishvocabulary.Utils.DatabaseManager;
import com.bratedex.app.vn.spanishvocabulary.R;

class RememberToggleClickListener implements View.OnClickListener {
    final ImageView iconView;
    final int wordId;
    final ShowPhraseActivityViewpagerFromNotification.NotificationPhraseAdapter adapter;
    RememberToggleClickListener(ShowPhraseActivityViewpagerFromNotification.NotificationPhraseAdapter adapter, int wordId, ImageView iconView) {
        this.adapter = adapter;
        this.wordId = wordId;
        this.iconView = iconView;
    }

    @Override
    public void onClick(View v) {
        int remember = 0;
        String query = "SELECT isremember FROM vocabulary where " + "_id" + " = " + wordId;
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor != null) {
            // wordId must match an existing row, since the value is read from the first row
            // without checking the move.
            cursor.moveToFirst();
            remember = cursor.getInt(cursor.getColumnIndex("isremember"));
        }
        cursor.close();
        // Only 1 counts as remembered, so the click clears it; 0 or any other value is treated as
        // not remembered, and the click marks it.
        if (remember == 1) {
            iconView.setImageResource(R.drawable.ic_not_remember);
            DatabaseManager.getInstance().setRemembered(wordId, false);
        }
        else {
            iconView.setImageResource(R.drawable.ic_rememberd);
            DatabaseManager.getInstance().setRemembered(wordId, true);
        }
    }
}
