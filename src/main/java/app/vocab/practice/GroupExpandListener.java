/*
 * Expand listener for an expandable list in PracticeListFragment; its handler takes no action for
 * any group position.
 */
package app.vocab.practice;

import android.widget.ExpandableListView;

class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    final PracticeListFragment fragment;

    GroupExpandListener(PracticeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
    }
}
