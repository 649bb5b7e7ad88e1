/*
 * Listens to a StudyPhraseActivity animation and hides both fab layouts when it ends, unless
 * fabsOpen is set; start, repeat and cancel do nothing.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.animation.Animator;
import android.view.View;

class HideViewsAnimatorListener implements Animator.AnimatorListener {
    final StudyPhraseActivity activity;

    HideViewsAnimatorListener( StudyPhraseActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // fabsOpen is read at the end, so a toggle made while the animation runs decides whether
        // the layouts are hidden.
        if (!activity.fabsOpen) {
            activity.fabLayout1.setVisibility(View.GONE);
            activity.fabLayout2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationStart(Animator animator) {

    }
}
