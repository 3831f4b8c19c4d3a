package com.kwad.sdk.ui.util;

import android.view.View;

import androidx.annotation.Nullable;

/** Where a view is on the screen. */
public final class ViewLocationUtils {
    private ViewLocationUtils() {
    }

    /** The view's top-left corner on the screen; null when it is not attached to a window. */
    @Nullable
    public static int[] getViewLocation(View view) {
        if (view == null || !view.isAttachedToWindow()) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }
}
