/*
 * Namespace for two JSON models with no logic. AppInfo is a flat set of SDK, OS, device, screen
 * and app-package fields, and NumericResult is a ratio with a status.
 */
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class AppInfoHandler {
    /**
     * Mixes two groups in one flat model: SDK, OS, device and screen fields first, then app
     * package fields such as package name, version, size, md5, URLs and deep link. Any field left
     * unset stays 0, false or null.
     */
    public static class AppInfo extends BaseJsonModel {
        public String sdkVersion;
        public int sdkVersionCode;
        public String osVersion;
        public int osType;
        public int osApiLevel;
        public String appVersion;
        public String appName;
        public String appId;
        public String deviceBrand;
        public String deviceManufacturer;
        public String model;
        public String deviceId;
        public int networkType;
        public String imei;
        public int screenWidth;
        public String screenHeight;
        public String language;
        public int screenDensity;
        public int statusBarHeight;
        public int orientation;
        public int appCode;
        public int type;
        public String packageName;
        public String version;
        public int versionCode;
        public int appSize;
        public String md5;
        public String url;
        public String deepLink;
        public String icon;
        public String description;
        public String marketUri;
        public boolean deepLinkDisabled;
        public boolean landscapeSupported;
        public boolean fromLive;
        public long fileSize;
        public String desc;
    }

    /**
     * Pairs a double ratio with an int status.
     */
    public static class NumericResult extends BaseJsonModel {
        public double ratio;
        public int status;
    }
}
