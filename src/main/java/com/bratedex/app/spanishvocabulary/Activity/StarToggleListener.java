/*
 * Toggles the bookmark flag of one vocabulary row. It reads the current flag for wordId, switches
 * the star between filled and outlined, and writes the opposite value through
 * DatabaseManager.setFlag. Rows with flag = 1 are the ones YourBookmarkActivity lists.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;

import com.bratedex.app.spanishvocabulary.Utils.DatabaseManager;
import com.bratedex.app.vn.spanishvocabulary.R;

class StarToggleListener implements View.OnClickListener {
    final ImageView starIcon;
    final ShowPhraseActivityViewpager.PhraseAdapter owner;
    final int wordId;

    StarToggleListener(ShowPhraseActivityViewpager.PhraseAdapter phraseAdapter, int wordId, ImageView icon) {
        owner = phraseAdapter;
        this.wordId = wordId;
        starIcon = icon;
    }

    @Override
    public void onClick(View v) {
        String query = "SELECT flag FROM vocabulary where _id = " + wordId;
        Cursor cursor = DatabaseManager.getInstance().getDatabase().rawQuery(query, null);
        int bookmarkValue = 0;
        if (null != cursor) {
            cursor.moveToFirst();
            bookmarkValue = cursor.getInt(cursor.getColumnIndex("flag"));
        }
        cursor.close();
        // Only a stored 1 counts as bookmarked. A 0 or any other value turns the bookmark on.
        if (bookmarkValue == 1) {
            starIcon.setImageResource(R.drawable.ic_star_border_black_38dp);
            DatabaseManager.getInstance().setFlag(wordId, false);
            return;
        }
        starIcon.setImageResource(R.drawable.ic_star_black_38dp);
        DatabaseManager.getInstance().setFlag(wordId, true);
    }
}
