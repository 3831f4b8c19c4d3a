package com.kwad.sdk.service;

import android.content.Context;

import androidx.core.content.FileProvider;

import com.kwad.sdk.service.api.ContextService;
import com.kwad.sdk.service.api.HttpDnsService;

import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/** The services the SDK's start would register, as tests need them: the host context and the feature switches. */
public final class TestServices {
    private TestServices() {
    }

    /** Registers the host context; the other ContextService answers are empty. */
    public static void putContext(Context context) {
        // FileProvider keeps the folders of the first app it served for the whole process; each test's app has its own
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        ServiceProvider.put(ContextService.class, service(ContextService.class, "getContext", context));
    }

    /** Registers switches: method name, answer, ...; unlisted switches answer false / 0 / null. */
    public static void putSwitches(Object... answers) {
        ServiceProvider.put(HttpDnsService.class, service(HttpDnsService.class, answers));
    }

    /** Registers any service: method name, answer, ...; unlisted methods answer false / 0 / null. */
    public static <T> void put(Class<T> type, Object... answers) {
        ServiceProvider.put(type, service(type, answers));
    }

    /** A service as a host would give it: method name, answer, ...; unlisted methods answer false / 0 / null. */
    public static <T> T service(Class<T> type, Object... answers) {
        Map<String, Object> byName = new HashMap<>();
        for (int i = 0; i < answers.length; i += 2) {
            byName.put((String) answers[i], answers[i + 1]);
        }
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (byName.containsKey(method.getName())) {
                return byName.get(method.getName());
            }
            Class<?> r = method.getReturnType();
            if (r == boolean.class) {
                return Boolean.FALSE;
            }
            if (r == int.class) {
                return 0;
            }
            return r == double.class ? (Object) 0d : null;
        }));
    }
}
