/*
 * Shows an in-memory two-level list: groups holds group names and childrenByGroup maps each name
 * to its phrases, so every child lookup goes from position to name to list. Views are inflated
 * with the light or dark layout according to the theme preference, text is drawn upper-cased in a
 * typeface loaded once, and each child row picks its icon from the phrase's bookmark state.
 */
package app.vocab.list;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratedex.app.vn.spanishvocabulary.R;

import app.vocab.core.ui.item.Phrase;

import java.util.HashMap;
import java.util.List;

public class PhraseExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<String> groups;
    /**
     * Every name in groups needs an entry here; a missing key leaves getChild and getChildrenCount
     * calling get or size on a null list.
     */
    private HashMap<String, List<Phrase>> childrenByGroup;
    private LayoutInflater inflater;
    Typeface typeface;

    public PhraseExpandableAdapter(Context context, List<String> groups, HashMap<String, List<Phrase>> childrenByGroup)
    {
        this.context = context;
        this.groups = groups;
        this.childrenByGroup = childrenByGroup;
        inflater = LayoutInflater.from(context);
        // Loaded once from assets in the constructor and shared by every row this adapter draws.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoCondensed-Regular.ttf");
    }//PhraseExpandableAdapter

    @Override
    public Phrase getChild(int groupPosition, int childPosition) {
        return childrenByGroup.get(groups.get(groupPosition)).get(childPosition);
    }//getChild

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is why hasStableIds returns false: after the data
        // changes, the same id can name a different child.
        return childPosition;
    }//getChildId

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        String childText = getChild(groupPosition, childPosition).getText();

        // The theme is read only when inflating; a recycled view keeps the layout it was created
        // with, even if the preference has changed since.
        if(view == null) {
            String themeValue = PreferenceManager.getDefaultSharedPreferences(context).getString("theme_preference_updated","1");
            if (themeValue.equals("1"))
                view = inflater.inflate(R.layout.list_item, parent, false);
            else
                view = inflater.inflate(R.layout.theme_dark_list_item, parent, false);
        }//if

        TextView textView = (TextView) view.findViewById(R.id.expandedListItem);
        // toUpperCase() without a locale argument uses the device's default locale.
        textView.setText(childText.toUpperCase());

        ImageView iconImageView = (ImageView) view.findViewById(R.id.icon_image);
        textView.setTypeface(typeface);
        // Bookmarked phrases get the bookmark child icon; all others get the plain one.
        iconImageView.setImageResource(getChild(groupPosition, childPosition).isBookmarked() ? R.drawable.children_icon_bookmark : R.drawable.children_icon );
        return view;
    }//getChildView

    @Override
    public int getChildrenCount(int groupPosition) {
        return childrenByGroup.get(groups.get(groupPosition)).size();
    }//getChildrenCount

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }//getGroup

    @Override
    public int getGroupCount() {
        return groups.size();
    }//getGroupCount

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }//getGroupId

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        String groupText = (String) getGroup(groupPosition);

        if(view == null) {
            String themeValue = PreferenceManager.getDefaultSharedPreferences(context).getString("theme_preference_updated","1");
            if (themeValue.equals("1"))
                view = inflater.inflate(R.layout.list_group, parent, false);
            else
                view = inflater.inflate(R.layout.theme_dark_list_group, parent, false);
        }//if

        TextView textView = (TextView) view.findViewById(R.id.listTitle);
        textView.setText(groupText.toUpperCase());
        textView.setTypeface(typeface);

        return view;
    }//getGroupView

    @Override
    public boolean hasStableIds() {
        return false;
    }//hasStableIds

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }//isChildSelectable
}//PhraseExpandableAdapter
