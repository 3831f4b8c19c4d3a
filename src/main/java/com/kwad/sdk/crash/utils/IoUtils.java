/*
 * Closes or disconnects a resource and swallows any Exception it throws, so cleanup cannot hide an
 * earlier error. A null argument does nothing. Only Exception is caught, so an Error still
 * propagates.
 */
package com.kwad.sdk.crash.utils;

import android.database.Cursor;

import java.io.Closeable;
import java.net.HttpURLConnection;

/** Quiet closing of streams, cursors and connections. */
public final class IoUtils {
    private IoUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * disconnect releases the connection itself rather than closing one of its streams.
     */
    public static void disconnectQuietly(HttpURLConnection connection) {
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (Exception ignored) {
            }
        }
    }
}
