package com.kwad.sdk.packagemonitor;

/** Hears an app being installed on the device. */
public interface PackageChangeListener {
    void onPackageInstalled(String packageName);
}
