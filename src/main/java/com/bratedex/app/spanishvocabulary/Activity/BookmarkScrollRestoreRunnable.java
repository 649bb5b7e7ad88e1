/*
 * Restores the bookmark list's scroll position by reading the saved row index from preferences
 * under a fixed key. It then smooth-scrolls so that row sits at the top edge.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import com.bratedex.app.spanishvocabulary.Utils.PreferenceHelper;

//Scroll to saved position
class BookmarkScrollRestoreRunnable implements Runnable{



    private  final YourBookmarkActivity bookmarkActivity;

    BookmarkScrollRestoreRunnable(YourBookmarkActivity bookmarkActivity) {
        this.bookmarkActivity = bookmarkActivity;
    }

    @Override
    public void run() {
        // With no saved value the default 0 applies, so the list scrolls to its first row.
        int mPosition = PreferenceHelper.getInt(bookmarkActivity.context, "PREF_BOOKMARK_POSITIONSPANISH", 0);
        bookmarkActivity.listView.smoothScrollToPositionFromTop(mPosition, 0);
    }
}
