package com.kwad.sdk.core.videocache;

import com.kwad.sdk.core.diskcache.manager.DiskCacheManager;
import com.kwad.sdk.core.network.http.ProxyDownloader;
import com.kwad.sdk.export.proxy.AdHttpResponseListener;
import com.kwad.sdk.utils.FileUtils;

import java.io.File;

/** The video cache of one folder: keeps the first bytes of each video so that playback starts from disk. */
public final class VideoProxyCache {
    private final File dir;

    public VideoProxyCache(File dir) {
        this.dir = dir;
    }

    public boolean isCached(String url) {
        return FileUtils.isFileValid(DiskCacheManager.cacheFile(dir, url));
    }

    /** Caches the URL's first {@code size} bytes (the whole video when shorter); the listener hears the progress. */
    public boolean cache(String url, final int size, ProxyDownloader.DownloadResult result,
                         final AdHttpResponseListener listener) {
        return DiskCacheManager.fetch(url, DiskCacheManager.cacheFile(dir, url), -1, result, new AdHttpResponseListener() {
            @Override
            public void onResponseStart() {
                if (listener != null) {
                    listener.onResponseStart();
                }
            }

            @Override
            public boolean onResponseProgress(long downloaded, long total) {
                boolean stop = listener != null && listener.onResponseProgress(downloaded, total);
                return stop || downloaded >= size;
            }

            @Override
            public void onResponseEnd() {
                if (listener != null) {
                    listener.onResponseEnd();
                }
            }
        });
    }
}
