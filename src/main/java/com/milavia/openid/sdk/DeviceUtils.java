/*
 * Reads device and app facts from the system services and the package manager through static
 * calls. The lookups turn a missing service, a missing package, a network that cannot be queried
 * or a null answer into "" or 0, so callers can report the values without null checks.
 */
package com.milavia.openid.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** Device and app facts the app reports alongside the identifiers of {@link FunOpenIDSdk}. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static String getNetworkOperatorName(Context context) {
        // getSystemService can give null where the device has no telephony service; a missing
        // manager and a missing name both yield "".
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    /** The type name of the active network (as the system names it), or "" when offline or not allowed to ask. */
    public static String getNetworkType(Context context) {
        try {
            // Without the network-state permission getActiveNetworkInfo throws SecurityException,
            // which is reported as "" below.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // A network that exists but is not connected counts as offline.
            return info == null || !info.isConnected() ? "" : info.getTypeName();
        } catch (SecurityException e) {
            return "";
        }
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // 0 stands for a package the manager could not find.
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags 0 ask for the basic PackageInfo only; NameNotFoundException maps to null,
            // which the two version getters turn into 0 and "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
