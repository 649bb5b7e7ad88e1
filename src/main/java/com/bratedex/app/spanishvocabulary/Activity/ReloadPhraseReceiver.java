/*
 * Makes StudyPhraseActivity reload its phrases for any broadcast it is registered for; the
 * RELOAD_LIST_GROUP extra does not change what is reloaded.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ReloadPhraseReceiver extends BroadcastReceiver {
    final StudyPhraseActivity activity;

    ReloadPhraseReceiver(StudyPhraseActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getStringExtra("RELOAD_LIST_GROUP");
        activity.reloadPhrases();
    }
}
