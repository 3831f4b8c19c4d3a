package com.kwad.sdk.service.api;

/** The SDK's network and feature switches from its remote config. */
public interface HttpDnsService {
    boolean isHttpDnsEnabled();

    boolean isOtherIpPingEnabled();

    int getPingTimeout();

    boolean isHttpProxyEnabled();

    String getLogFilterConfig();

    double getServerTime();

    boolean isResourceLoadEnabled();

    boolean isResourceReplaceEnabled();

    boolean isControlConfigEnabled();

    boolean isDeviceInfoEnabled();

    /** Ad browsing is switched off for this device. */
    boolean isBlocked();
}
