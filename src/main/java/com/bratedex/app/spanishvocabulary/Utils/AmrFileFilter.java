package com.bratedex.app.spanishvocabulary.Utils;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the recordings AudioRecorder writes (".amr" files), for the list of recorded files.
 */
public class AmrFileFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().toLowerCase().endsWith(".amr");
    }
}
