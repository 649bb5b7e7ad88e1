/*
 * Opens ActivityRememberWord for one word. The word id, its list position and the adapter's
 * request source and group id are passed as Intent extras.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class RememberWordClickListener implements View.OnClickListener {
    final int listPosition;
    final ShowPhraseActivityViewpager.PhraseAdapter owner;
    final int verbId;

    RememberWordClickListener(ShowPhraseActivityViewpager.PhraseAdapter phraseAdapter, int verbId, int listPosition) {
        owner = phraseAdapter;
        this.verbId = verbId;
        this.listPosition = listPosition;
    }

    @Override
    public void onClick(View v) {
        Intent rememberIntent = new Intent(owner.outer.context, ActivityRememberWord.class);
        Bundle bundle = new Bundle();
        bundle.putInt("VERB_ID", verbId);
        bundle.putInt("REQUEST_FROM", owner.outer.requestSource);
        bundle.putInt("LISTPOSITION", listPosition);
        bundle.putInt("GROUP_ID", owner.outer.groupId);
        // Only request source 3 also carries GROUP_LETTER. For other sources the bundle has no
        // letter, so the receiving screen sees only the id and position values.
        if (owner.outer.requestSource == 3) {
            bundle.putString("GROUP_LETTER", owner.outer.groupLetter);
            bundle.putInt("GROUP_ID", owner.outer.groupId);
        }
        rememberIntent.putExtras(bundle);
        owner.outer.context.startActivity(rememberIntent);
    }
}
