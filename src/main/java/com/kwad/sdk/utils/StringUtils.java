package com.kwad.sdk.utils;

import android.text.TextUtils;

public final class StringUtils {
    private StringUtils() {
    }

    /** Empty, or the text "null" that JSON nulls become. */
    public static boolean isNullString(String value) {
        return IoUtils.isNullString(value);
    }

    /** Text that holds nothing but blanks. */
    public static boolean isPlaceholderString(String value) {
        return value != null && TextUtils.isEmpty(value.trim());
    }
}
