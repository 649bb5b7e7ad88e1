/*
 * Reloads the notification activity's cursor for any broadcast it receives, with or without a
 * RELOAD_LIST_GROUP extra.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ReloadListReceiver extends BroadcastReceiver {
    final ShowPhraseActivityViewpagerFromNotification notification;

    ReloadListReceiver(ShowPhraseActivityViewpagerFromNotification notification_) {
        notification = notification_;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String newGroup = intent.getStringExtra("RELOAD_LIST_GROUP");
        notification.reloadCursor();
    }
}
