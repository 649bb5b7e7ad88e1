/*
 * Opens ReviewPhraseActivity for a clicked review row, passing the row's _id as group and its flag
 * column as flag. The row cursor is also kept in the fragment's selectedCursor.
 */
package app.vocab.practice;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bratedex.app.spanishvocabulary.Activity.ReviewPhraseActivity;

class ReviewItemClickListener implements AdapterView.OnItemClickListener {

    final ReviewFragment fragment;

    ReviewItemClickListener(ReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            fragment.selectedCursor = (Cursor) parent.getItemAtPosition(position);
            int group = fragment.selectedCursor.getInt(
                    fragment.selectedCursor.getColumnIndex("_id"));
            int flag = fragment.selectedCursor.getInt(
                    fragment.selectedCursor.getColumnIndex("flag"));
            // The intent is built from the fragment's mainActivity, so this requires the fragment
            // to be attached. If it is not, or a column is missing and getInt receives index -1,
            // the exception is caught and only logged, and no screen opens.
            Intent intent = new Intent(fragment.mainActivity, ReviewPhraseActivity.class);
            Bundle args = new Bundle();
            args.putInt("group", group);
            args.putInt("flag", flag);
            intent.putExtras(args);
            fragment.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
