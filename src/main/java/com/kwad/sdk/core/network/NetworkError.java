package com.kwad.sdk.core.network;

import com.luck.arrive.walkon.StringDecoder;

/** Failures of the SDK's requests and loads, with their codes and (hidden) messages. */
public enum NetworkError {
    NETWORK_ERROR(40001, StringDecoder.decode("")),
    TIMEOUT(40002, StringDecoder.decode("")),
    EMPTY_DATA(40003, StringDecoder.decode("")),
    CACHE_FAILED(40004, StringDecoder.decode(""));

    public final int errorCode;
    public final String msg;

    NetworkError(int errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }
}
