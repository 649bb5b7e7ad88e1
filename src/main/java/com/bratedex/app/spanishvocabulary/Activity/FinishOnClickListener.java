/*
 * Dialog button handler that finishes ActivityRememberWord for whichever button it is attached to,
 * since the which argument is never read.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
    final ActivityRememberWord activity;

    FinishOnClickListener(ActivityRememberWord activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
