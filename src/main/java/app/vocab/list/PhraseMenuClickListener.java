/*
 * Opens the per-row popup menu of the phrase review list. The remember check and the bookmark
 * title are preset from values captured when the row was bound, and item clicks go to a
 * PhraseMenuListener that reads those same fields.
 */
package app.vocab.list;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;

import com.bratedex.app.vn.spanishvocabulary.R;

class PhraseMenuClickListener  implements View.OnClickListener {
    /**
     * All fields are a snapshot taken in bindView; they do not change if the database changes
     * before the menu is used.
     */
    final PhraseReviewCursorAdapter adapter;
    final int remembered;
    final int bookmarked;
    final int verbId;
    final String translation;
    final String phrase;
    final int listPosition;

    PhraseMenuClickListener(PhraseReviewCursorAdapter adapter, int remembered, int bookmarked, int verbId, String phrase, String translation, int listPosition) {
        this.adapter = adapter;
        this.remembered = remembered;
        this.bookmarked = bookmarked;
        this.verbId = verbId;
        this.phrase = phrase;
        this.translation = translation;
        this.listPosition = listPosition;
    }

    @Override
    public void onClick(View v) {


        PopupMenu popupMenu = new PopupMenu(adapter.context, v);
        popupMenu.inflate(R.menu.popup_checkable_menu);
        //set Checkable
        if (remembered == 1) {
            // Menu items are looked up by position, so popup_checkable_menu must keep the remember
            // item at index 0 and the bookmark item at index 2.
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

        popupMenu.setOnMenuItemClickListener(new PhraseMenuListener(this));
    }
}
