package com.kwad.sdk;

import com.kwad.sdk.core.network.proxy.HttpClientProxy;
import com.kwad.sdk.export.proxy.AdHttpProxy;

/** The download used when the SDK's HTTP-proxy switch is on. */
public final class ProxyFactory {
    private ProxyFactory() {
    }

    public static AdHttpProxy createHttpProxy() {
        return new HttpClientProxy();
    }
}
