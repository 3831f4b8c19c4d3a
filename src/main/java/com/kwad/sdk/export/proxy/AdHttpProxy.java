package com.kwad.sdk.export.proxy;

import java.io.IOException;
import java.io.OutputStream;

/** Downloads a URL into a stream (see HttpUtils.downloadUrlToStream for the expected-size rules). */
public interface AdHttpProxy {
    boolean downloadUrlToStream(String url, OutputStream outputStream, long expectedDownloadSize,
                                AdHttpResponseListener listener) throws IOException;
}
