/*
 * A dialog button listener that finishes PracticeWithReview whichever button index is passed,
 * closing the practice screen.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.content.DialogInterface;

class PracticeExitClickListener implements DialogInterface.OnClickListener {

    final PracticeWithReview practiceActivity;

    PracticeExitClickListener(PracticeWithReview practiceWithReview) {
        this.practiceActivity = practiceWithReview;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.practiceActivity.finish();
    }
}
