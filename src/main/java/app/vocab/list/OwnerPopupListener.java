/*
 * Carries out the action picked from an ExpandableListHost row's popup menu, using only values
 * captured when the menu was opened. The bookmark and remember items write the inverse of the
 * captured state to the database and broadcast a reload. The study and detail items start an
 * activity with the row's identifiers. The copy item puts the captured word on the clipboard.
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

/**
 * Popup menu handler for ExpandableListHost rows. Its state was captured by OwnerMenuOpenListener
 * when the menu opened. state.verbId goes to the database calls and to VERB_ID, while
 * adapter.groupId travels as GROUP_ID.
 */
class OwnerPopupListener implements PopupMenu.OnMenuItemClickListener {
    private final OwnerMenuOpenListener state;

    OwnerPopupListener(OwnerMenuOpenListener state) {
        this.state = state;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.id_bookmark:
                // Any value other than 1, including 0 or an unexpected number, counts as not
                // bookmarked, so the tap sets the bookmark; only 1 clears it.
                boolean willBookmark = state.bookmarked != 1;
                DatabaseManager.getInstance().setFlag(state.verbId, willBookmark);
                state.adapter.sendReloadBroadcast();
                break;
            case R.id.id_remember:

                // Same inversion for the remembered state, read from state.remembered.
                boolean willRemember = state.remembered != 1;
                DatabaseManager.getInstance().setRemembered(state.verbId, willRemember);

                state.adapter.sendReloadBroadcast();

                break;
            case R.id.id_study:
                Intent studyIntent = new Intent(state.adapter.context, ActivityRememberWord.class);
                Bundle studyBundle = new Bundle();
                studyBundle.putInt("VERB_ID", state.verbId);
                // REQUEST_FROM is 3 here, whereas PopupItemListener sends 1. Only this listener
                // adds GROUP_ID and GROUP_LETTER, so keep these keys in step with the activities
                // that read them.
                studyBundle.putInt("REQUEST_FROM", 3);
                studyBundle.putInt("LISTPOSITION", state.position);
                studyBundle.putInt("GROUP_ID", state.adapter.groupId);
                studyBundle.putString("GROUP_LETTER", state.adapter.getGroupLetter());
                studyIntent.putExtras(studyBundle);
                state.adapter.context.startActivity(studyIntent);
                break;
            case R.id.id_detail:
                Intent intent = new Intent(state.adapter.context, ShowPhraseActivityViewpager.class);

                Bundle bundle = new Bundle();
                // The detail bundle carries the same five extras as the study bundle, so change
                // both together.
                bundle.putInt("VERB_ID", state.verbId);
                bundle.putInt("REQUEST_FROM", 3);
                bundle.putInt("LISTPOSITION", state.position);
                bundle.putInt("GROUP_ID", state.adapter.groupId);
                bundle.putString("GROUP_LETTER", state.adapter.getGroupLetter());
                intent.putExtras(bundle);

                state.adapter.context.startActivity(intent);
                break;
            case R.id.id_copy:

                // The clipboard manager and clip are stored in the adapter's fields rather than in
                // locals, so the last copied clip stays referenced there.
                state.adapter.clipboardManager = (ClipboardManager) state.adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
                state.adapter.clipData = ClipData.newPlainText("text", state.word);
                state.adapter.clipboardManager.setPrimaryClip(state.adapter.clipData);
                Toast.makeText(state.adapter.context, "Text Copied", Toast.LENGTH_SHORT)
                        .show();
                break;
        }
        // Returning true marks every click as handled, including ids that match no case.
        return true;
    }
}
