/*
 * Opens a vocabulary row's overflow popup menu and passes the row values captured here to
 * PopupItemListener, which carries out the chosen item. The values are copied when the row is
 * bound, so the menu acts on the row as it was at its last bind.
 */
package app.vocab.list;

import android.view.View;
import android.widget.PopupMenu;

import com.bratedex.app.vn.spanishvocabulary.R;

class ItemMenuOpenListener implements View.OnClickListener {
    final VocabularyExpandableAdapter adapter;
    final int verbId;
    final int position;
    final int bookmarkedFlag;
    final String text;
    final int rememberedFlag;

    ItemMenuOpenListener(VocabularyExpandableAdapter owner, int rememberedFlag, int verbId, int bookmarkedFlag, String text, int position) {

        this.adapter = owner;
        this.verbId = verbId;
        this.position = position;
        this.bookmarkedFlag = bookmarkedFlag;
        this.rememberedFlag = rememberedFlag;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        PopupMenu popup = new PopupMenu(adapter.context, view);
        popup.inflate(R.menu.popup_checkable_menu);

        // The first menu item's check mark mirrors the remembered state, and only a value of 1
        // shows it checked.
        if (rememberedFlag == 1) {
            popup.getMenu().getItem(0).setChecked(true);
        } else {
            popup.getMenu().getItem(0).setChecked(false);
        }
        popup.show();
        popup.setOnMenuItemClickListener(new PopupItemListener(this));
    }
}
