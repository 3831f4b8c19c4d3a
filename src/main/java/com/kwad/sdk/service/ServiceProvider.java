/*
 * Keeps one service object per interface type in a static concurrent map. put stores a service,
 * and get looks it up, returning null when none is registered. getContext, getAppContext and
 * reportException are built on get; each returns null or does nothing when its service is missing.
 */
package com.kwad.sdk.service;

import android.content.Context;

import com.kwad.sdk.service.api.ContextService;
import com.kwad.sdk.service.api.ExceptionService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The SDK's service registry: the SDK's start puts each service under its interface, callers get it by that type. */
public final class ServiceProvider {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private ServiceProvider() {
    }

    public static <T> void put(Class<T> type, T service) {
        // A second put for the same type replaces the first; ConcurrentHashMap rejects null, so a
        // null service throws NullPointerException.
        SERVICES.put(type, service);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> type) {
        // The unchecked cast holds because put ties each stored value to its key's type.
        return (T) SERVICES.get(type);
    }

    public static Context getContext() {
        ContextService service = get(ContextService.class);
        return service == null ? null : service.getContext();
    }

    public static Context getAppContext() {
        Context context = getContext();
        return context == null ? null : context.getApplicationContext();
    }

    public static void reportException(Throwable t) {
        ExceptionService service = get(ExceptionService.class);
        if (service != null) {
            service.gatherException(t);
        }
    }
}
