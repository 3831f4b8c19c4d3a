/*
 * Lists the device and app facts the SDK asks for, each returned as a String. DeviceInfoAdapter
 * extends it without adding anything, so a host implementation must supply every method here.
 */
package com.kwad.sdk.deviceinfo;

/** The device facts the SDK reports, each as a JSON string. */
public interface DeviceInfoProvider {
    String getSerialNumber();

    String getBrand();

    String getModel();

    String getOsVersion();

    String getScreenSize();

    String getMacAddress();

    String getCarrier();

    String getNetworkType();

    String getUserAgent();

    String getImei();

    String getImsi();

    String getAndroidId();

    String getAppId();

    String getDeviceId();

    String getIccId();

    String getIp();

    String getLocation();

    String getOaid();

    String getSdkVersion();
}
