/*
 * A CursorAdapter and SectionIndexer built with no context and no cursor. It reports no sections,
 * maps every section and position to 0, binds nothing and returns a null row view. Its constructor
 * is protected, so only subclasses or code in this package can create it.
 */
package app.vocab.list;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.SectionIndexer;

public class SectionedCursorAdapter extends CursorAdapter implements SectionIndexer {

    protected SectionedCursorAdapter() {
        super(null, null);
    }

    @Override
    public int getPositionForSection(int section) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return null;
    }

}
