/*
 * Asks the bookmark activity to reload its cursor on every broadcast this receiver gets. The
 * reload does not depend on the intent's content, so any delivered intent refreshes the list.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//Broadcast receiver that reloads the bookmark list
class BookmarkReloadReceiver extends BroadcastReceiver {

    private final YourBookmarkActivity  bookmarkActivity;

    BookmarkReloadReceiver(YourBookmarkActivity bookmarkActivity) {
        this.bookmarkActivity = bookmarkActivity;
    }

    @Override
    public void onReceive( Context context,  Intent intent) {
        intent.getStringExtra("RELOAD_LIST_GROUP_BOOKMARK");
        bookmarkActivity.reloadCursor();
    }
}
