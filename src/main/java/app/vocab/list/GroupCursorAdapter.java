package app.vocab.list;

import android.content.Context;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratedex.app.vn.spanishvocabulary.R;

/**
 * Rows for vocabulary groups, read from a cursor with "_id" and "flag" columns. The flags argument
 * is ignored and 0 is passed, so no content observer is registered.
 */
public class GroupCursorAdapter extends CursorAdapter {
    Context context;
    Cursor cursor;

    public GroupCursorAdapter(Context context, Cursor c, int flags) {
        super(context, c, 0);
        this.context = context;
        cursor = c;
    }

    //The newView method is used to inflate a new view and return it,
    // you don't bind any data to the view at this point.
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view;
        ReviewRowHolder holder = new ReviewRowHolder();
        // Theme value "2" picks the dark row and any other value, including the default "1", picks
        // the light one. The value is read only when a row is inflated.
        if (PreferenceManager.getDefaultSharedPreferences(this.context).getString("theme_preference_updated", "1").equals("2")) {
            view = LayoutInflater.from(context).inflate(R.layout.theme_dark_listview_review_row_layout, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.listview_review_row_layout, parent, false);
        }
        holder.title = (TextView) view.findViewById(R.id.tv_item_name);
        holder.icon = (ImageView) view.findViewById(R.id.grammar_image);

        view.setTag(holder);

        return view;
    }

    //The bindView method is used to bind all data to a given view
    // such as setting the text on a TextView.
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ReviewRowHolder holder = (ReviewRowHolder) view.getTag();
        // Extract properties from cursor
        int idx = cursor.getColumnIndex("_id");

        // Extract group id from cursor
        int groupId = cursor.getInt(idx);

        // Group 0 is the bookmark row. Every other group covers ten items: group 3 shows
        // "Vocabulary 21 to 30".
        if (groupId == 0) {
            holder.title.setText("Bookmark phrases ");
        } else {

            // Set the info for the views that show in the group item
            holder.title.setText("Vocabulary " + ((((groupId - 1) * 10) + 1)) + " to "
                    + ((((groupId - 1) * 10)) + 10));
        }
        int flagColIdx=cursor.getColumnIndex("flag");

        // Only flag 1 gets the green circle; any other value gets the plain one.
        if (cursor.getInt(flagColIdx) == 1) {
            holder.icon.setBackgroundResource(R.drawable.circle_green);
        } else
            holder.icon.setBackgroundResource(R.drawable.circle);

    }

    /**
     * This holder is also used by VocabularyGroupCursorAdapter, so its fields must match both row
     * layouts.
     */
    public static class ReviewRowHolder {
        public TextView title;
        public ImageView icon;
    }


}
