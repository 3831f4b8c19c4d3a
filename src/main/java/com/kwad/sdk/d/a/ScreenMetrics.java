/*
 * Returns the screen density from the context's display metrics and passes width and height
 * queries on to ScreenUtils.
 */
package com.kwad.sdk.d.a;

import android.content.Context;

import com.kwad.sdk.utils.ScreenUtils;

/** The screen's size in pixels and its density. */
public final class ScreenMetrics {
    private ScreenMetrics() {
    }

    /**
     * Density is pixels per dp; at 2.0, 100dp spans 200px.
     */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtils.getScreenHeight(context);
    }
}
