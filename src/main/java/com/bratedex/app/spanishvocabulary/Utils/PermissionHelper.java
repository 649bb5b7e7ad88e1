package com.bratedex.app.spanishvocabulary.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission checks.
 */
public class PermissionHelper {
    /** Request code of the microphone request (0 is the storage request of MainActivity). */
    private static final int REQUEST_RECORD_AUDIO = 1;

    /**
     * True if the app may record. Otherwise asks the user for the microphone and returns false;
     * the next tap records once it is granted. The context is the calling screen.
     */
    public static boolean checkRecordPermission(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions((Activity) context,
                new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
        return false;
    }
}
