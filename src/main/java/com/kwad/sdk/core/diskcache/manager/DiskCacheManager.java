package com.kwad.sdk.core.diskcache.manager;

import com.kwad.sdk.core.network.http.ProxyDownloader;
import com.kwad.sdk.service.ServiceProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** The SDK's disk cache of whole files (ad materials), one file per URL in the app's cache folder. */
public final class DiskCacheManager {
    private static final DiskCacheManager INSTANCE = new DiskCacheManager();

    public static DiskCacheManager getInstance() {
        return INSTANCE;
    }

    /** The file the URL is (or would be) cached in; null without a context. */
    public File getCachedFile(String url) {
        return cacheFile(ServiceProvider.getContext() == null ? null
                : new File(ServiceProvider.getContext().getCacheDir(), "ksad_disk_cache"), url);
    }

    /** Downloads the URL's whole body into its cache file; a failed or partial download leaves no file. */
    public boolean download(String url, ProxyDownloader.DownloadResult result) {
        File file = getCachedFile(url);
        if (file == null) {
            result.msg = "no cache folder";
            return false;
        }
        return fetch(url, file, -1, result, null);
    }

    /** The cache file of the URL in the folder: its name is the URL's hash. */
    public static File cacheFile(File dir, String url) {
        return dir == null ? null : new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length());
    }

    /** Writes the URL's body (up to the listener's stop) to a temporary file and moves it in place when done. */
    public static boolean fetch(String url, File file, long expectedSize, ProxyDownloader.DownloadResult result,
                                com.kwad.sdk.export.proxy.AdHttpResponseListener listener) {
        File tmp = new File(file.getPath() + ".tmp");
        boolean ok;
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(tmp)) {
            ok = ProxyDownloader.download(url, out, result, expectedSize, listener);
        } catch (IOException e) {
            result.msg = e.getMessage();
            ok = false;
        }
        ok = ok && tmp.length() > 0 && tmp.renameTo(file);
        if (!ok) {
            tmp.delete();
        }
        return ok;
    }
}
