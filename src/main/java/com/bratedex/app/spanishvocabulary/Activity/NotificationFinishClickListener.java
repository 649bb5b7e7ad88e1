/*
 * Finishes the notification flashcard activity when the view it is set on is clicked.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.view.View;

class NotificationFinishClickListener implements View.OnClickListener {
    final ShowPhraseActivityViewpagerFromNotification notification;

    NotificationFinishClickListener(ShowPhraseActivityViewpagerFromNotification notification_) {
        notification = notification_;
    }

    @Override
    public void onClick(View v) {
        notification.finish();
    }
}
