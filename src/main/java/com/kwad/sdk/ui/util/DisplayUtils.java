package com.kwad.sdk.ui.util;

import android.content.Context;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** The system status bar's height in pixels; 0 when the system doesn't say. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
