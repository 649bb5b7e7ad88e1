/*
 * Clears MainActivity's backPressedOnce flag when run, so the next back press counts as a first
 * one again.
 */
package com.bratedex.app.spanishvocabulary.Activity;

class ResetFlagRunnable implements Runnable {
    final MainActivity activity;

    ResetFlagRunnable( MainActivity activity_) {
        activity = activity_;
    }

    @Override
    public void run() {
        activity.backPressedOnce = false;
    }
}
