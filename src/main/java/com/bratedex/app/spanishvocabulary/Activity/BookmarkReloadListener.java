/*
 * Calls DatabaseManager.resetFlags when the dialog button is pressed, whichever button it is, then
 * sends a local RELOAD_LIST_GROUP_BOOKMARK broadcast, which reaches only receivers registered in
 * this app process, so they can reload.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.bratedex.app.spanishvocabulary.Utils.DatabaseManager;

class BookmarkReloadListener implements DialogInterface.OnClickListener {
    final YourBookmarkActivity activity;

    BookmarkReloadListener(YourBookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DatabaseManager.getInstance().resetFlags();
        Intent intent = new Intent("RELOAD_LIST_GROUP_BOOKMARK");
        intent.putExtra("xxx", "XXX");
        android.support.v4.content.LocalBroadcastManager.getInstance(this.activity.context).sendBroadcast(intent);
    }
}
