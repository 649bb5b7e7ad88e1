/*
 * Collapse listener for an expandable list in PracticeListFragment; its handler takes no action
 * for any group position.
 */
package app.vocab.practice;

import android.widget.ExpandableListView;

class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

    final PracticeListFragment fragment;

    GroupCollapseListener(PracticeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
    }
}
