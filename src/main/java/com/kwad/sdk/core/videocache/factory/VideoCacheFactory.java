package com.kwad.sdk.core.videocache.factory;

import android.content.Context;

import com.kwad.sdk.core.videocache.VideoProxyCache;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** Hands out the video caches: one per kind and storage, each in its own folder of the app's cache. */
public final class VideoCacheFactory {
    private static final Map<String, VideoProxyCache> CACHES = new HashMap<>();

    private VideoCacheFactory() {
    }

    public static synchronized VideoProxyCache getCache(Context context, int kind, int storage) {
        String name = "ksad_video_cache_" + kind + "_" + storage;
        VideoProxyCache cache = CACHES.get(name);
        if (cache == null) {
            cache = new VideoProxyCache(new File(context.getCacheDir(), name));
            CACHES.put(name, cache);
        }
        return cache;
    }

    public static VideoProxyCache getDefaultCache(Context context) {
        return getCache(context, 0, 0);
    }
}
