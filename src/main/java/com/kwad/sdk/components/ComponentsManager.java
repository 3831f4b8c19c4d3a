package com.kwad.sdk.components;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The SDK's optional components, registered by type; absent ones are null. */
public final class ComponentsManager {
    private static final Map<Class<?>, Object> COMPONENTS = new ConcurrentHashMap<>();

    private ComponentsManager() {
    }

    public static <T> void put(Class<T> type, T component) {
        COMPONENTS.put(type, component);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> type) {
        return (T) COMPONENTS.get(type);
    }
}
