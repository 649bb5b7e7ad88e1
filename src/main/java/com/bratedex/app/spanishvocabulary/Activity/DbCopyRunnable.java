/*
 * Runs MainActivity's startup database step. If the stored finish flag is unset or the database
 * file is missing, it opens the raw word resource and starts a DbCopyTask into StoragePaths.dbDir.
 * Otherwise it shows the language dialog at once.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.view.View;

import com.bratedex.app.spanishvocabulary.Utils.PreferenceHelper;
import com.bratedex.app.spanishvocabulary.Utils.StoragePaths;
import com.bratedex.app.vn.spanishvocabulary.R;
import base.core.app.lib.db.DbCopyTask;

import java.io.File;
import java.io.InputStream;

class DbCopyRunnable implements Runnable {
    final MainActivity activity;

    DbCopyRunnable(MainActivity activity_) {
        activity = activity_;
    }


    @Override
    public void run() {
        // Copy the bundled database unless a finished copy already exists
        File file = new File(StoragePaths.dbFilePath);
        // Either check alone triggers a copy, so a flag left true after the file was deleted still
        // recopies.
        if (!PreferenceHelper.getBoolean(MainActivity.appContext, "pref_finish_copy_db", false) || !file.exists()) {
            InputStream is = MainActivity.appContext.getResources().openRawResource(R.raw.eswords);
            new DbCopyTask(is, StoragePaths.dbDir, MainActivity.appContext).execute();
        } else {
            activity.showLanguageDialog();
        }
        // The progress bar is hidden right after the task is started, without waiting for the
        // copy.
        activity.progressBar.setVisibility(View.GONE);
    }
}
