/*
 * Reads a Reader to its end and returns all of its text as one String; the reader is not closed
 * here.
 */
package com.kwad.sdk.crash.utils;

import java.io.IOException;
import java.io.Reader;

public final class ReaderUtils {
    private ReaderUtils() {
    }

    /** All the text the reader holds. */
    public static String readFully(Reader reader) throws IOException {
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[4096];
        int count;
        // read may fill only part of the buffer, so only count chars are appended; -1 marks the
        // end.
        while ((count = reader.read(buffer)) != -1) {
            text.append(buffer, 0, count);
        }
        return text.toString();
    }
}
