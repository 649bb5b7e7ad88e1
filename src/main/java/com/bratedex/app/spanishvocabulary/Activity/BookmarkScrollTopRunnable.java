/*
 * Smooth-scrolls the bookmark activity's list to row 0 when run. Unlike the restore runnable, it
 * reads no saved position.
 */
package com.bratedex.app.spanishvocabulary.Activity;

//Scroll to top of the list
class BookmarkScrollTopRunnable implements Runnable{

    private  final YourBookmarkActivity bookmarkActivity;

    BookmarkScrollTopRunnable(YourBookmarkActivity bookmarkActivity) {
        this.bookmarkActivity = bookmarkActivity;
    }

    @Override
    public void run() {
        bookmarkActivity.listView.smoothScrollToPosition(0);
    }
}
