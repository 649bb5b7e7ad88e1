/*
 * Hides the soft keyboard of the fragment's MainActivity on each touch of the review list. It
 * returns false so the list still handles scrolling and item clicks.
 */
package app.vocab.practice;

import android.view.MotionEvent;
import android.view.View;

import com.bratedex.app.spanishvocabulary.Utils.ActivityUtil;

class ReviewTouchListener implements View.OnTouchListener {

    final ReviewFragment fragment;

    ReviewTouchListener(ReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ActivityUtil.hideKeyboard(fragment.mainActivity);
        return false;
    }
}
