package app.vocab.practice;

import android.widget.ExpandableListView;

/**
 * Expanding a group needs no extra handling in this fragment.
 */
class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    final GroupListFragment fragment;

    GroupExpandListener(GroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
    }
}
