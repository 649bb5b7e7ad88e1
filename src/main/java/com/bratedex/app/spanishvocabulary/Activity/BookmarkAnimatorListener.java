/*
 * Hides both floating-button layouts on the bookmark screen when a menu animation ends, but only
 * while the activity's fabMenuOpen flag is false. The start, cancel and repeat callbacks do
 * nothing.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.animation.Animator;
import android.view.View;

//Animator callback class when fab animation is finished
//Hide the fab layouts if the menu is closed
class BookmarkAnimatorListener implements Animator.AnimatorListener{

    private  final YourBookmarkActivity bookmarkActivity;

    BookmarkAnimatorListener(YourBookmarkActivity bookmarkActivity) {
        this.bookmarkActivity = bookmarkActivity;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The flag is read when the animation ends, not when it starts, so a menu reopened during
        // a closing animation keeps its layouts visible.
        if(!bookmarkActivity.fabMenuOpen) {
            bookmarkActivity.firstFabLayout.setVisibility(View.GONE);
            bookmarkActivity.secondFabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

}
