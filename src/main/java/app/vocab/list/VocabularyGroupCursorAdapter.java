/*
 * Shows vocabulary groups as rows with a title and a coloured circle icon, reusing
 * GroupCursorAdapter's ReviewRowHolder. The theme preference picks the row layout when a view is
 * created. bindView fills the title from the group id and the circle from the flag column.
 */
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

public class VocabularyGroupCursorAdapter extends CursorAdapter {
    Context context;
    Cursor cursor;

    public VocabularyGroupCursorAdapter(Context context, Cursor c, int flags) {
        super(context, c, 0);
        this.context = context;
        cursor = c;
    }

    //The newView method is used to inflate a new view and return it,
    // you don't bind any data to the view at this point.
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view;
        GroupCursorAdapter.ReviewRowHolder holder = new GroupCursorAdapter.ReviewRowHolder();
        // Only the value "2" picks the dark layout; any other value, or none, gives the light one.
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

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        GroupCursorAdapter.ReviewRowHolder holder = (GroupCursorAdapter.ReviewRowHolder) view.getTag();
        int idx = cursor.getColumnIndex("_id");
        int groupId = cursor.getInt(idx);

        // Group 0 gets the bookmark title. Any other id n gets a range of ten, from (n-1)*10+1 to
        // (n-1)*10+10, so group 3 reads Vocabulary 21 to 30 and group 1 reads 1 to 10.
        if (groupId == 0) {
            holder.title.setText("Bookmark Vocabulary ");
        } else {

            // Set the info for the views that show in the group item
            holder.title.setText("Vocabulary " + ((((groupId - 1) * 10) + 1)) + " to "
                    + ((((groupId - 1) * 10)) + 10));
        }

        int flagColIdx=cursor.getColumnIndex("flag");
        // Both branches set the same image; only the background differs, a green circle when flag
        // is 1 and the plain circle otherwise.
        if (cursor.getInt(flagColIdx) == 1) {
            holder.icon.setImageResource(R.drawable.children_icon);
            holder.icon.setBackgroundResource(R.drawable.circle_green);
        } else {
            holder.icon.setImageResource(R.drawable.children_icon);
            holder.icon.setBackgroundResource(R.drawable.circle);
        }
    }


}
