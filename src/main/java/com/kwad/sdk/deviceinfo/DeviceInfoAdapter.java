package com.kwad.sdk.deviceinfo;

/** What the host app hands the SDK to answer its device questions (see DeviceInfoHolder.setProvider). */
public interface DeviceInfoAdapter {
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
