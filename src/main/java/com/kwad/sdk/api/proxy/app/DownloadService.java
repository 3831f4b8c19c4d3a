package com.kwad.sdk.api.proxy.app;

import com.kwad.sdk.api.proxy.BaseProxyService;
import com.kwad.sdk.api.proxy.IServiceProxy;
import com.kwad.sdk.proxy.ServiceProxyAdapter;

/** The host's download service; its commands come from DownloadServiceLauncher (handled by the download framework). */
public class DownloadService extends BaseProxyService {
    private static IServiceProxy delegate = new ServiceProxyAdapter() {
    };

    public static void setDelegate(IServiceProxy proxy) {
        delegate = proxy;
    }

    @Override
    protected IServiceProxy getDelegate() {
        return delegate;
    }
}
