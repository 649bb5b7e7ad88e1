/*
 * Shows one expandable group, opened from the start, whose children are the category names from
 * resources, and starts StudyPhraseActivity for a tapped child with its index and name as extras.
 * The categories array read in onCreateView stays in a field so onChildClick can turn a child
 * position back into a name, so a click relies on onCreateView having run. The host must be
 * MainActivity, which is passed to the adapter and used as the Intent's context.
 */
package app.vocab.practice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import app.vocab.core.ui.item.Phrase;
import app.vocab.list.PhraseExpandableAdapter;

import com.bratedex.app.spanishvocabulary.Activity.MainActivity;
import com.bratedex.app.spanishvocabulary.Activity.StudyPhraseActivity;
import com.bratedex.app.vn.spanishvocabulary.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the categories of R.array.category under one group; tapping one opens its word list.
 * Category 0 is the bookmarked words.
 */
public class PracticeListFragment extends Fragment implements ExpandableListView.OnChildClickListener {

    /**
     * getInstance always returns this one shared object.
     */
    static PracticeListFragment instance;

    MainActivity mainActivity;

    ExpandableListView listView;
    String[] categories;

    public static PracticeListFragment getInstance() {
        if (instance == null) {
            instance = new PracticeListFragment();
        }
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        } else {
            // Any other host fails the attach at once, because the adapter and the click handler
            // both use mainActivity.
            throw new RuntimeException(context.toString() + " must be MainActivity");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_category_page, container, false);
        listView = view.findViewById(R.id.main_category_list);
        // Kept for onChildClick, which reads categories[childPosition] for the GROUP_NAME extra.
        categories = getResources().getStringArray(R.array.category);
        List<String> groups = new ArrayList<String>();
        groups.add(getString(R.string.main_category_group));
        List<Phrase> children = new ArrayList<Phrase>();
        for (int i = 0; i < categories.length; i++) {
            // Only index 0 gets the bookmark flag. For example, with five categories there are
            // five Phrases and only the first has bookmarked true.
            children.add(new Phrase(categories[i], i == 0));
        }
        // The adapter finds a group's children by the group's title, so the single title string is
        // the key.
        HashMap<String, List<Phrase>> childrenByGroup = new HashMap<String, List<Phrase>>();
        childrenByGroup.put(groups.get(0), children);
        listView.setAdapter(new PhraseExpandableAdapter(mainActivity, groups, childrenByGroup));
        listView.setOnGroupExpandListener(new GroupExpandListener(this));
        listView.setOnGroupCollapseListener(new GroupCollapseListener(this));
        listView.setOnChildClickListener(this);
        // Opened here so the categories show without a tap on the group.
        listView.expandGroup(0);
        return view;
    }

    // The child position is the category index, which StudyPhraseActivity takes as its group id.
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Intent intent = new Intent(mainActivity, StudyPhraseActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("GROUP_ID", childPosition);
        extras.putString("GROUP_NAME", categories[childPosition]);
        intent.putExtras(extras);
        startActivity(intent);
        // Returning true marks the click as handled.
        return true;
    }
}
