package com.kwad.sdk.utils;

import java.io.BufferedInputStream;
import java.io.FileInputStream;

public final class StreamUtils {
    private StreamUtils() {
    }

    /** A buffered stream of the file; null when it can't be opened. */
    public static BufferedInputStream openBufferedStream(String path) {
        try {
            return new BufferedInputStream(new FileInputStream(path));
        } catch (Exception e) {
            return null;
        }
    }
}
