/*
 * Equality where two nulls match and null never matches a value.
 */
package com.kwad.sdk.utils;

/** Null-safe equality. */
public final class ObjectUtils {
    private ObjectUtils() {
    }

    public static boolean isEquals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
