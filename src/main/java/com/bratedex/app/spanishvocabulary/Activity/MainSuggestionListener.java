/*
 * Opens the phrase pager for a tapped search suggestion. It reads the row's "_id" from the
 * suggestion adapter's cursor and passes it with request source 2 and the tapped position.
 * Returning true from onSuggestionSelect consumes the selection, so SearchView does not rewrite
 * the query text.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.SearchView;

//Callback when user click to item on suggestion result list
class MainSuggestionListener implements SearchView.OnSuggestionListener {


    private final MainActivity mainActivity;


    MainSuggestionListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }


    @Override
    public boolean onSuggestionSelect(int position) {
        return true;
    }

    @Override
    public boolean onSuggestionClick(int position) {
        try {
            Cursor cursor = mainActivity.searchView.getSuggestionsAdapter().getCursor();
            // The cursor must sit on the tapped row before reading. A missing "_id" column yields
            // index -1, and the read then throws into the catch below.
            cursor.moveToPosition(position);

            int verbId = cursor.getInt(cursor.getColumnIndex("_id"));
            Intent intent = new Intent(MainActivity.appContext, ShowPhraseActivityViewpager.class);
            Bundle extras = new Bundle();
            extras.putInt("VERB_ID", verbId);
            extras.putInt("REQUEST_FROM", 2);
            extras.putInt("LISTPOSITION", position);
            intent.putExtras(extras);
            mainActivity.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Returning true, even after a failure, stops SearchView's default handling of the click.
        return true;
    }
}
