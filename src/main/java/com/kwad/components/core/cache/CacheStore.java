package com.kwad.components.core.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The ad cache's store of per-position cache settings; a position with no entry uses the default settings. */
public final class CacheStore {
    private static final CacheStore INSTANCE = new CacheStore();
    private final Map<String, CacheConfig> configs = new ConcurrentHashMap<>();

    private CacheStore() {
    }

    public static CacheStore getInstance() {
        return INSTANCE;
    }

    public CacheConfig getCacheConfig(String posId) {
        return configs.get(posId);
    }
}
