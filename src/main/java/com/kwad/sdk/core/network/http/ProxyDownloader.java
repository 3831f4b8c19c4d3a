/*
 * Runs a download through one process-wide AdHttpProxy and reduces the outcome to a boolean. The
 * proxy is picked on the first call. If HttpDnsService reports the HTTP proxy enabled, it comes
 * from ProxyFactory; otherwise it is a DefaultHttpProxy, and that choice then stays. Exceptions
 * from the proxy are caught, logged and copied into DownloadResult.msg.
 */
package com.kwad.sdk.core.network.http;

import android.util.Log;

import com.kwad.framework.build.BuildSettings;
import com.kwad.sdk.ProxyFactory;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.network.proxy.DefaultHttpProxy;
import com.kwad.sdk.core.network.proxy.HttpClientProxy;
import com.kwad.sdk.export.proxy.AdHttpProxy;
import com.kwad.sdk.export.proxy.AdHttpResponseListener;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.HttpDnsService;
import com.luck.arrive.walkon.StringDecoder;

import java.io.OutputStream;

public final class ProxyDownloader {

    /**
     * Carries only the exception message of a failed download and is left untouched on success.
     */
    public static final class DownloadResult {
        public String msg;
    }

    /**
     * Created lazily in download and never reset, so a later change of the proxy setting has no
     * effect.
     */
    private static AdHttpProxy proxy;

    /**
     * Returns false when no HttpDnsService is registered.
     */
    private static boolean isProxyEnabled() {
        HttpDnsService httpDnsService = ServiceProvider.get(HttpDnsService.class);
        if (httpDnsService != null) {
            return httpDnsService.isHttpProxyEnabled();
        }
        return false;
    }

    public static boolean download(String url,
                                   OutputStream outputStream,
                                   DownloadResult result,
                                   long expectedDownloadSize,
                                   AdHttpResponseListener listener) {
        // Evaluated on every call but used only while proxy is still null.
        final boolean proxyEnabled = isProxyEnabled();
        if (proxy == null) {
            Logger.debug(StringDecoder.decode(""),
                    new StringBuilder(StringDecoder.decode("")).append(proxyEnabled).toString());
            proxy = (proxyEnabled ? ProxyFactory.createHttpProxy() : new DefaultHttpProxy());
        }

        if (BuildSettings.isDebug) {
            if (proxy instanceof HttpClientProxy) {
                Logger.debug(StringDecoder.decode(""),
                        StringDecoder.decode(""));
            } else {
                Logger.debug(StringDecoder.decode(""),
                        StringDecoder.decode(""));
            }
        }

        // The proxy's own boolean result is ignored: true here only means no exception was thrown.
        boolean ret = true;
        try {
            Logger.debug(StringDecoder.decode(""),
                    new StringBuilder(StringDecoder.decode("")).append(expectedDownloadSize)
                            .append(StringDecoder.decode("")).append(url).toString());

            proxy.downloadUrlToStream(url, outputStream,
                    expectedDownloadSize, listener);
        } catch (Exception e) {
            Logger.debug(StringDecoder.decode(""), Log.getStackTraceString(e));
            ret = false;
            // result must be non-null whenever the proxy throws, since this is the only place it
            // is touched.
            result.msg = e.getMessage();
        }

        return ret;
    }

}
