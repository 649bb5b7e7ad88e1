/*
 * Closes the review screen: any click on the attached view finishes ReviewPhraseActivity and
 * returns to the previous screen.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.view.View;

class ReviewCloseClickListener implements View.OnClickListener {

    final ReviewPhraseActivity reviewActivity;

    ReviewCloseClickListener(ReviewPhraseActivity reviewPhraseActivity) {
        this.reviewActivity = reviewPhraseActivity;
    }

    @Override
    public void onClick(View v) {
        this.reviewActivity.finish();
    }
}
