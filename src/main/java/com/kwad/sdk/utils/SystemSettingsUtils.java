package com.kwad.sdk.utils;

import android.content.Context;

/** Facts of the host app the SDK reports. */
public final class SystemSettingsUtils {
    private SystemSettingsUtils() {
    }

    /** The host app's version name; "" when it can't be read. */
    public static String getAppVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
