/*
 * Handles a click on a practice row by reading the _id and flag columns from that row's cursor and
 * opening the practice-type dialog for the group. The cursor is also kept in the fragment's
 * selectedCursor. A missing column gives index -1 and makes getInt throw, which, like any other
 * failure, is only logged.
 */
package app.vocab.practice;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

class PracticeItemClickListener implements AdapterView.OnItemClickListener {

    final PracticeFragment fragment;

    PracticeItemClickListener(PracticeFragment fragment) {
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
            fragment.showPracticeDialog(group, flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
