/*
 * Opens the phrase pager for a search suggestion tapped in StudyPhraseActivity. It moves the
 * suggestion adapter's cursor to the tapped row and sends that row's _id, request source 2 and the
 * list position in the intent.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.SearchView;

class SuggestionClickListener implements SearchView.OnSuggestionListener {
    final StudyPhraseActivity activity;

    SuggestionClickListener(StudyPhraseActivity activity_) {
        activity = activity_;
    }

    @Override
    public boolean onSuggestionSelect(int position) {
        // Returning true tells the search view the selection is handled, so it does not rewrite
        // the query.
        return true;
    }

    @Override
    public boolean onSuggestionClick(int position) {
        int id = 0;
        String text = "";
        String language = "";

        Cursor cursor = activity.searchView.getSuggestionsAdapter().getCursor();
        // The cursor must still hold the row at position, as the suggestions adapter showed it.
        cursor.moveToPosition(position);
        id = cursor.getInt(cursor.getColumnIndex("_id"));
        language = cursor.getString(cursor.getColumnIndex(activity.searchLanguage));
        text = cursor.getString(cursor.getColumnIndex("es"));

        Intent i = new Intent(activity.context, ShowPhraseActivityViewpager.class);
        Bundle b = new Bundle();
        b.putInt("VERB_ID", id);
        b.putInt("REQUEST_FROM", 2);
        b.putInt("LISTPOSITION", position);
        i.putExtras(b);

        activity.startActivity(i);
        // Returning true overrides the search view's default handling of the clicked suggestion.
        return true;
    }
}
