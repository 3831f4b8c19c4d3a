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

    /** The version name of an installed app; "" when it isn't installed. */
    public static String getVersionName(Context context, String packageName) {
        try {
            String name = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
