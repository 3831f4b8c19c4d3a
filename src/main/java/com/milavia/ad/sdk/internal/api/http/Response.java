package com.milavia.ad.sdk.internal.api.http;

/** What {@link Request#perform()} read: status code, content type and the body as text. */
public class Response {
    public final int responseCode;
    public final String contentType;
    public final String content;

    public Response(int responseCode, String contentType, String content) {
        this.responseCode = responseCode;
        this.contentType = contentType;
        this.content = content;
    }
}
