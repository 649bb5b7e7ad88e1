/*
 * Hides the soft keyboard whenever the attached view is touched, using the review activity's
 * context cast to Activity. Returning false leaves the touch unconsumed, so the view still scrolls
 * and clicks normally.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.bratedex.app.spanishvocabulary.Utils.ActivityUtil;

class HideKeyboardTouchListener implements View.OnTouchListener {

    final ReviewPhraseActivity reviewActivity;

    HideKeyboardTouchListener(ReviewPhraseActivity reviewPhraseActivity) {
        this.reviewActivity = reviewPhraseActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ActivityUtil.hideKeyboard((Activity) this.reviewActivity.context);
        return false;
    }
}
