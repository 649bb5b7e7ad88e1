/*
 * Hides the soft keyboard whenever the attached view is touched, using the bookmark activity's
 * context as the Activity.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.bratedex.app.spanishvocabulary.Utils.ActivityUtil;

//Hide keyboard on touch
class BookmarkTouchListener implements View.OnTouchListener {



    private  final YourBookmarkActivity bookmarkActivity;

    BookmarkTouchListener(YourBookmarkActivity bookmarkActivity) {
        this.bookmarkActivity = bookmarkActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The cast throws ClassCastException if the context is not an Activity.
        ActivityUtil.hideKeyboard((Activity) bookmarkActivity.context);
        // Returning false leaves the touch unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
