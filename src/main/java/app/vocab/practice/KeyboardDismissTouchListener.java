/*
 * Hides the soft keyboard of the MainActivity stored statically in PracticeFragment on each touch
 * of the list. It returns false, so the touch still reaches the list for scrolling and item
 * clicks.
 */
package app.vocab.practice;

import android.view.MotionEvent;
import android.view.View;

import com.bratedex.app.spanishvocabulary.Utils.ActivityUtil;

class KeyboardDismissTouchListener implements View.OnTouchListener {

    final PracticeFragment fragment;

    KeyboardDismissTouchListener(PracticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ActivityUtil.hideKeyboard(PracticeFragment.mainActivity);
        return false;
    }
}
