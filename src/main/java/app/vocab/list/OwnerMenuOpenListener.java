package app.vocab.list;

import android.view.View;
import android.widget.PopupMenu;

import com.bratedex.app.vn.spanishvocabulary.R;

/**
 * Opens the checkable popup menu for one word row. It carries that row's remembered and bookmark
 * state, plus its word, id and position, so the menu and its item handler act on the right row.
 */
class OwnerMenuOpenListener implements View.OnClickListener {

    final ExpandableListHost adapter;
    final int remembered;
    final int bookmarked;
    final int verbId;
    final String word;
    final int position;

    OwnerMenuOpenListener(ExpandableListHost adapter,
                          int remembered, int bookmarked, int verbId, String word, int position) {
        this.adapter = adapter;
        this.remembered = remembered;
        this.bookmarked = bookmarked;
        this.verbId = verbId;
        this.word = word;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PopupMenu popupMenu = new PopupMenu(adapter.context, v);
        popupMenu.inflate(R.menu.popup_checkable_menu);

        // Only the value 1 counts as set. Items 0 (checkable entry) and 2 (bookmark entry) are
        // found by index, so they depend on the order in popup_checkable_menu.
        if (remembered == 1) {
            popupMenu.getMenu().getItem(0).setChecked(true);
        } else {
            popupMenu.getMenu().getItem(0).setChecked(false);
        }

        if (bookmarked == 1) {
            popupMenu.getMenu().getItem(2).setTitle("Remove bookmark");
        } else {
            popupMenu.getMenu().getItem(2).setTitle("Bookmark");
        }

        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(
                new OwnerPopupListener(this));
    }
}
