/*
 * Collects display size, build identity and locale from Context resources, android.os.Build and
 * the default Locale; nothing is cached, so each call reads the current value.
 */
package com.kwad.sdk.utils;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/** The device's screen and build facts the SDK reports. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    /**
     * Pixels in the current orientation; rotating the device swaps width and height.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getOsApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Language plus country and variant, such as en_US, where getLanguage above gives only en.
     */
    public static String getLocale() {
        return Locale.getDefault().toString();
    }
}
