/*
 * Smoothly scrolls StudyPhraseActivity's list back to its first row, position 0, when run.
 */
package com.bratedex.app.spanishvocabulary.Activity;

class ScrollToTopRunnable implements Runnable {
    final StudyPhraseActivity activity;

    ScrollToTopRunnable(StudyPhraseActivity activity_) {
        activity = activity_;
    }

    @Override
    public void run() {
        activity.listView.smoothScrollToPosition(0);
    }
}
