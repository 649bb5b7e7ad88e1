/*
 * Dialog button listener bound to the bookmark activity. Its onClick ignores both the dialog and
 * the pressed button, so a click runs no code here.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.content.DialogInterface;

class BookmarkDialogClickListener implements DialogInterface.OnClickListener{

    private  final YourBookmarkActivity bookmarkActivity;

    BookmarkDialogClickListener(YourBookmarkActivity bookmarkActivity) {
        this.bookmarkActivity = bookmarkActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
