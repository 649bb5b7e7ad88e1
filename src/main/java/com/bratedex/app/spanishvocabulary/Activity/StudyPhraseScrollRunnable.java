/*
 * Scrolls the study list to the position saved for the current group. The preference key includes
 * groupId, so each group keeps its own position.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import com.bratedex.app.spanishvocabulary.Utils.PreferenceHelper;

//Scroll to saved position
class StudyPhraseScrollRunnable implements Runnable{



    private  final StudyPhraseActivity studyPhraseActivity;

    StudyPhraseScrollRunnable(StudyPhraseActivity studyPhraseActivity) {
        this.studyPhraseActivity = studyPhraseActivity;
    }

    @Override
    public void run() {
        // Example: groupId 5 reads "PREF_CAT_POSITION__5", and with nothing saved it falls back to
        // row 0.
        int mPosition = PreferenceHelper.getInt(studyPhraseActivity.context, "PREF_CAT_POSITION__"+studyPhraseActivity.groupId, 0);
        studyPhraseActivity.listView.smoothScrollToPositionFromTop(mPosition, 0);
    }
}
