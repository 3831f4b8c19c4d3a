/*
 * Request subclass that only sets its method string, so any params end up in the URL through the
 * parent and no body or content type is set.
 */
package com.milavia.ad.sdk.internal.api.http;

import com.luck.arrive.walkon.StringDecoder;

public class GetRequest extends Request {

    public GetRequest(String url) {
        this(url, null);
    }

    public GetRequest(String url, RequestParams params) {
        super(url, params);
        this.httpMethod = StringDecoder.decode("JCo5");
    }
}
