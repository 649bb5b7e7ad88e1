/*
 * Reloads the review vocabulary when a broadcast arrives: each received intent calls
 * loadVocabulary on the review activity, and the intent's contents do not change what happens.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ReloadReviewReceiver extends BroadcastReceiver {

    final ReviewPhraseActivity reviewActivity;

    ReloadReviewReceiver(ReviewPhraseActivity reviewPhraseActivity) {
        this.reviewActivity = reviewPhraseActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getStringExtra("RELOAD_LIST_REVIEW");
        this.reviewActivity.loadVocabulary();
    }
}
