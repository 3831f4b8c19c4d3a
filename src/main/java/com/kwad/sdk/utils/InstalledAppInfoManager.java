/*
 * Turns a PackageManager PackageInfo into an AppPackageInfo, then into a JSONObject with four
 * fixed keys for reporting. fromPackageInfo needs a PackageManager only to resolve the app's
 * label.
 */
package com.kwad.sdk.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

/** An installed app as the SDK reports it. */
public final class InstalledAppInfoManager {
    private InstalledAppInfoManager() {
    }

    public static class AppPackageInfo {
        public String packageName;
        public String appName;
        public String versionName;
        public long versionCode;
    }

    public static AppPackageInfo fromPackageInfo(PackageInfo packageInfo, PackageManager packageManager) {
        AppPackageInfo info = new AppPackageInfo();
        info.packageName = packageInfo.packageName;
        info.versionName = packageInfo.versionName;
        // getLongVersionCode combines versionCodeMajor and versionCode into one long; it exists
        // only from API 28.
        info.versionCode = packageInfo.getLongVersionCode();
        // applicationInfo can be null, leaving appName null; loadLabel falls back to the package
        // name when no label is set.
        if (packageInfo.applicationInfo != null) {
            info.appName = String.valueOf(packageInfo.applicationInfo.loadLabel(packageManager));
        }
        return info;
    }

    public static JSONObject toJson(AppPackageInfo info) {
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put removes a key whose value is null, so a missing name or version is
            // absent from the output, not null.
            json.put("packageName", info.packageName);
            json.put("appName", info.appName);
            json.put("versionName", info.versionName);
            json.put("versionCode", info.versionCode);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
