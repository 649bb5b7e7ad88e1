/*
 * Orders File objects by modification time, newest first; equal times compare as 0. Because the
 * Comparator is raw, a non-File argument throws ClassCastException.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import java.io.File;
import java.util.Comparator;

class FileDateComparator implements Comparator {

    final YourRecordFilesActivity recordFilesActivity;

    FileDateComparator(YourRecordFilesActivity yourRecordFilesActivity) {
        this.recordFilesActivity = yourRecordFilesActivity;
    }

    @Override
    public int compare(Object object1, Object object2) {
        // Example: times 200 and 100 give -1, so the file modified at 200 sorts first.
        if (((File) object1).lastModified() > ((File) object2).lastModified()) {
            return -1;
        }
        if (((File) object1).lastModified() < ((File) object2).lastModified()) {
            return 1;
        }
        return 0;
    }
}
