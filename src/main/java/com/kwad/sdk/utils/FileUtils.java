/*
 * File checks: isFileValid rejects null, missing files, directories and empty files.
 */
package com.kwad.sdk.utils;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    /** An existing file with content. */
    public static boolean isFileValid(File file) {
        return file != null && file.isFile() && file.length() > 0;
    }
}
