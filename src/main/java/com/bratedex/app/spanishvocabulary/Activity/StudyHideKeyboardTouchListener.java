/*
 * Hides the soft keyboard on any touch of the view it is set on. It returns false so the touch
 * still reaches the view's own handling. activity.context must be an Activity.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.bratedex.app.spanishvocabulary.Utils.ActivityUtil;

class StudyHideKeyboardTouchListener implements View.OnTouchListener {
    final StudyPhraseActivity activity;

    StudyHideKeyboardTouchListener(StudyPhraseActivity activity_) {
        activity = activity_;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ActivityUtil.hideKeyboard((Activity) activity.context);
        return false;
    }
}
