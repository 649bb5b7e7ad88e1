/*
 * Acts on a chosen popup menu item for one review row, using the snapshot held by its
 * PhraseMenuClickListener. It flips the remembered or bookmark state in the database and asks the
 * list to reload, opens a study or detail screen for the phrase, or copies the phrase and its
 * translation to the clipboard. Every path returns true, so the click counts as handled even for
 * an unmatched id.
 */
package app.vocab.list;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.widget.Toast;

import com.bratedex.app.spanishvocabulary.Activity.ActivityRememberWord;
import com.bratedex.app.spanishvocabulary.Activity.ShowPhraseActivityViewpager;
import com.bratedex.app.spanishvocabulary.Utils.DatabaseManager;
import com.bratedex.app.vn.spanishvocabulary.R;

class PhraseMenuListener implements PopupMenu.OnMenuItemClickListener {
    final PhraseMenuClickListener clickInfo;

    PhraseMenuListener(PhraseMenuClickListener clickInfo) {
        this.clickInfo = clickInfo;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.id_remember:
                // The new state is the opposite of the value seen at bind time: remembered 1 gives
                // false, and any other value gives true. The change shows only once the reload
                // broadcast leads to a rebind.
                boolean willRemember = (clickInfo.remembered != 1);
                DatabaseManager.getInstance().setRemembered(clickInfo.verbId, willRemember);
                clickInfo.adapter.sendReloadBroadcast();
                return true;

            case R.id.id_bookmark:
                final boolean willBookmark = (clickInfo.bookmarked != 1);
                DatabaseManager.getInstance().setFlag(clickInfo.verbId, willBookmark);
                clickInfo.adapter.sendReloadBroadcast();
                return true;
            case R.id.id_study: {
                // The study and detail screens get the same extras; GROUP_ID comes from the
                // adapter, so every row of one list passes the same group.
                Intent intent = new Intent(clickInfo.adapter.context, ActivityRememberWord.class);
                Bundle bundle = new Bundle();
                bundle.putInt("VERB_ID", clickInfo.verbId);
                bundle.putInt("REQUEST_FROM", 4);
                bundle.putInt("LISTPOSITION", clickInfo.listPosition);
                bundle.putInt("GROUP_ID", clickInfo.adapter.groupId);
                intent.putExtras(bundle);
                clickInfo.adapter.context.startActivity(intent);
                break;
            }
            case R.id.id_detail: {
                Intent intent = new Intent(clickInfo.adapter.context, ShowPhraseActivityViewpager.class);
                Bundle bundle = new Bundle();

                bundle.putInt("VERB_ID", clickInfo.verbId);
                bundle.putInt("REQUEST_FROM", 4);
                bundle.putInt("LISTPOSITION", clickInfo.listPosition);
                bundle.putInt("GROUP_ID", clickInfo.adapter.groupId);
                intent.putExtras(bundle);
                clickInfo.adapter.context.startActivity(intent);
                break;
            }

            case R.id.id_copy:
                clickInfo.adapter.clipboardManager = (ClipboardManager) clickInfo.adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The text is the phrase, a space, a line break, then a dash and the translation:
                // phrase hola with translation hello gives "hola " on one line and "-hello" on the
                // next. The manager and the clip are kept on the adapter's fields.
                String content = clickInfo.phrase + " \n -" + clickInfo.translation;
                clickInfo.adapter.clipData = ClipData.newPlainText("text", content);
                clickInfo.adapter.clipboardManager.setPrimaryClip(clickInfo.adapter.clipData);
                Toast.makeText(clickInfo.adapter.context, "Text Copied", Toast.LENGTH_SHORT).show();
                break;
        }
        return true;
    }


}
