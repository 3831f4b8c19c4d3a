package com.kwad.components.ad.cache;

/** Told when an ad's video is in the cache. */
public interface VideoCacheListener {
    void onCacheSuccess();
}
