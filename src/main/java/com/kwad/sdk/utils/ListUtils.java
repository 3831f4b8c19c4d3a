/*
 * Tests a list for content, counting null the same as an empty list.
 */
package com.kwad.sdk.utils;

import java.util.List;

public final class ListUtils {
    private ListUtils() {
    }

    public static boolean isNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
