/*
 * Carries out the action chosen from a vocabulary row's popup menu, reading the row values that
 * ItemMenuOpenListener captured at bind time. The bookmark and remember items write the inverse of
 * the captured flag and broadcast a reload. The study and detail items start an activity. The copy
 * item places the row's es text on the clipboard.
 */
package app.vocab.list;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.bratedex.app.spanishvocabulary.Activity.ActivityRememberWord;
import com.bratedex.app.spanishvocabulary.Activity.ShowPhraseActivityViewpager;
import com.bratedex.app.spanishvocabulary.Utils.DatabaseManager;
import com.bratedex.app.vn.spanishvocabulary.R;

class PopupItemListener implements PopupMenu.OnMenuItemClickListener {
    private final ItemMenuOpenListener host;

    PopupItemListener(ItemMenuOpenListener host) {
        this.host = host;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.id_bookmark:
                // Only a captured value of exactly 1 counts as bookmarked. For example, 1 gives
                // false and clears the star, while 0 gives true and sets it.
                boolean willBookmark = host.bookmarkedFlag != 1;
                DatabaseManager.getInstance().setFlag(host.verbId, willBookmark);
                host.adapter.sendReloadBroadcast();
                break;
            case R.id.id_remember:

                boolean willRemember = host.rememberedFlag != 1;
                DatabaseManager.getInstance().setRemembered(host.verbId, willRemember);

                host.adapter.sendReloadBroadcast();

                break;
            case R.id.id_study:
                Intent studyIntent = new Intent(host.adapter.context, ActivityRememberWord.class);
                Bundle studyBundle = new Bundle();
                studyBundle.putInt("VERB_ID", host.verbId);
                // REQUEST_FROM is 1 here, and only VERB_ID and LISTPOSITION go with it; the detail
                // case below sends the same three extras.
                studyBundle.putInt("REQUEST_FROM", 1);
                studyBundle.putInt("LISTPOSITION", host.position);
                studyIntent.putExtras(studyBundle);
                host.adapter.context.startActivity(studyIntent);
                break;
            case R.id.id_detail:
                Intent intent = new Intent(host.adapter.context, ShowPhraseActivityViewpager.class);

                Bundle bundle = new Bundle();
                bundle.putInt("VERB_ID", host.verbId);
                bundle.putInt("REQUEST_FROM", 1);
                bundle.putInt("LISTPOSITION", host.position);

                intent.putExtras(bundle);

                host.adapter.context.startActivity(intent);
                break;
            case R.id.id_copy:
                host.adapter.clipboardManager = (ClipboardManager) host.adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied text is the raw es column rather than the displayed text, so it keeps
                // any non-breaking spaces and has no type suffix.
                host.adapter.clipData = ClipData.newPlainText("text", host.text);
                host.adapter.clipboardManager.setPrimaryClip(host.adapter.clipData);
                Toast.makeText(host.adapter.context, "Text Copied", Toast.LENGTH_SHORT)
                        .show();
                break;
        }
        // Ids that match no case are still reported as handled.
        return true;
    }
}
