/*
 * Guards that fail fast on missing arguments, throwing without a message.
 */
package com.kwad.sdk.utils;

import android.text.TextUtils;

/** Argument checks that throw on a null or empty argument. */
public final class Preconditions {
    private Preconditions() {
    }

    /**
     * Checks the arguments in order and stops at the first null; a call with no arguments passes.
     */
    public static void checkNotNull(Object... values) {
        for (Object value : values) {
            if (value == null) {
                throw new NullPointerException();
            }
        }
    }

    public static String checkNotEmpty(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException();
        }
        // Returning the string lets the check wrap an assignment.
        return value;
    }
}
