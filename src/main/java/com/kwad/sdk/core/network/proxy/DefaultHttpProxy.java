/*
 * The default AdHttpProxy: each download goes straight through, so subclasses such as
 * HttpClientProxy inherit the same path unless they override it.
 */
package com.kwad.sdk.core.network.proxy;

import com.kwad.sdk.core.network.http.HttpUtils;
import com.kwad.sdk.export.proxy.AdHttpProxy;
import com.kwad.sdk.export.proxy.AdHttpResponseListener;

import java.io.IOException;
import java.io.OutputStream;

/** The SDK's own download: {@link HttpUtils#downloadUrlToStream}. */
public class DefaultHttpProxy implements AdHttpProxy {
    @Override
    public boolean downloadUrlToStream(String url, OutputStream outputStream, long expectedDownloadSize,
                                       AdHttpResponseListener listener) throws IOException {
        // The result and any IOException come straight from HttpUtils; nothing is caught here.
        return HttpUtils.downloadUrlToStream(url, outputStream, expectedDownloadSize, listener);
    }
}
