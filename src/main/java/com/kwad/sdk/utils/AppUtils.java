package com.kwad.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/** The host app's tag in the SDK's headers: its version name and code. */
public final class AppUtils {
    private AppUtils() {
    }

    public static String getAppTag(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return "/" + info.versionName + "/" + info.versionCode;
        } catch (Exception e) {
            return "";
        }
    }
}
