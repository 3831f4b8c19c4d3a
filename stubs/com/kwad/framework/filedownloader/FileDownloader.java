// Stand-in for the SDK's file-download framework (outside code): downloads a URL over HttpURLConnection into the
// framework's folder of the app's cache, one file per URL.
package com.kwad.framework.filedownloader;

import android.content.Context;

import java.io.File;

public final class FileDownloader {
    private static final FileDownloader INSTANCE = new FileDownloader();
    static File dir;

    private FileDownloader() {
    }

    /** Sets the framework up: its files go to the context's cache. */
    public static void ap(Context context) {
        dir = new File(context.getCacheDir(), "filedownloader");
    }

    /** The framework. */
    public static FileDownloader uv() {
        return INSTANCE;
    }

    /** A new task for the URL. */
    public static BaseDownloadTask aS(String url) {
        return new BaseDownloadTask(url);
    }
}
