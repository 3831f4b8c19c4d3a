package com.kwad.sdk.core.network;

/** An HTTP answer: its code (the HTTP code, or a {@link NetworkError} code), the HTTP code, body and failure. */
public class HttpResponse {
    public int code;
    public int httpCode;
    public String body;
    public Exception exception;
}
