/*
 * Drains an InputStream to its end and decodes all of its bytes at once as UTF-8; the stream is
 * left open.
 */
package com.kwad.sdk.crash.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamReader {
    private StreamReader() {
    }

    /** The stream's bytes as text (UTF-8). */
    public static String readAsString(InputStream in) throws IOException {
        // Bytes are gathered before decoding, so a multibyte character split across two 4096-byte
        // reads still decodes correctly.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toString("UTF-8");
    }
}
