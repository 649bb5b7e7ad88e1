package com.bratedex.app.spanishvocabulary.Activity;

import android.view.View;

/**
 * Closes the notification phrase screen when the bound view is tapped.
 */
class FinishClickListener2 implements View.OnClickListener {
    final ShowPhraseActivityViewpagerFromNotification notification;

    FinishClickListener2(ShowPhraseActivityViewpagerFromNotification notification_) {
        notification = notification_;
    }

    @Override
    public void onClick(View v) {
        notification.finish();
    }
}
