package com.kwad.sdk.utils;

import android.content.Context;

import com.kwad.sdk.service.ServiceProvider;

/** Facts of the device the SDK runs on. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** A screen at least 600dp wide at its narrowest. */
    public static boolean isTablet() {
        Context context = ServiceProvider.getContext();
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
