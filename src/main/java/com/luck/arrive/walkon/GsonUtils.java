/*
 * Keeps Gson instances in a ConcurrentHashMap shared by the whole process and routes JSON
 * conversion through it. getCachedGson returns the entry stored under gsonCacheKey if there is
 * one. Otherwise it falls back to the entry under defaultGsonKey, building that with createGson on
 * first use. The overloads without a Gson argument all resolve their instance this way, while the
 * others take one from the caller.
 */
package com.luck.arrive.walkon;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Map;

public final class GsonUtils {
    public static final String defaultGsonKey = StringDecoder.decode("");
    public static final String gsonCacheKey = StringDecoder.decode("");
    public static final Map<String, Gson> gsonCache;

    static {
        StringDecoder.decode("");
        // Threads can read and fill the cache without locking. Two threads racing on the first
        // call may each build a default Gson; the later put replaces the earlier one.
        gsonCache = new ConcurrentHashMap<>();
    }

    // 优先使用已缓存的 Gson，否则创建并缓存默认实例
    public static Gson getCachedGson() {
        Map<String, Gson> cache = GsonUtils.gsonCache;
        Gson configuredGson = cache.get(gsonCacheKey);
        if (configuredGson != null) {
            return configuredGson;
        }

        Gson defaultGson = cache.get(GsonUtils.defaultGsonKey);
        if (defaultGson == null) {
            defaultGson = createGson();
            cache.put(GsonUtils.defaultGsonKey, defaultGson);
        }

        return defaultGson;
    }

    public static Gson createGson() {
        // Output keeps null fields as explicit nulls and leaves characters such as < and >
        // unescaped.
        return new GsonBuilder()
                .serializeNulls()
                .disableHtmlEscaping()
                .create();
    }

    public static <T> T fromJson(@NonNull Gson gson, String json, @NonNull Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, @NonNull Class<T> clazz) {
        return fromJson(getCachedGson(), json, clazz);
    }

    public static <T> T fromJsonWithDefault(String json, @NonNull Class<T> clazz) {
        return fromJson(getCachedGson(), json, clazz);
    }

    public static String toJson(@NonNull Gson gson, Object object) {
        return gson.toJson(object);
    }

    public static String toJsonWithDefault(Object object) {
        return toJson(getCachedGson(), object);
    }
}
