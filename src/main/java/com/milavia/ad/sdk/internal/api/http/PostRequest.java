/*
 * Request subclass that sends params as the body. It passes null params to the parent so nothing
 * is added to the URL, rejects null params, then copies their content type and serialized bytes.
 */
package com.milavia.ad.sdk.internal.api.http;

import com.luck.arrive.walkon.StringDecoder;

public class PostRequest extends Request {
    public PostRequest(String url, RequestParams params) {
        this(url, params, false);
    }

    public PostRequest(String url, RequestParams params, boolean compressed) {
        super(url, null, compressed);
        if (params == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        this.httpMethod = StringDecoder.decode("");
        this.contentType = params.getContentType();
        this.requestBody = params.flatToBytes();
    }
}
