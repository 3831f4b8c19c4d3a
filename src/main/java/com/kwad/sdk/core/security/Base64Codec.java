package com.kwad.sdk.core.security;

import java.util.Base64;

/** Base64 encoder and decoder of byte arrays. */
public final class Base64Codec {
    private Base64Codec() {
    }

    public static Base64.Encoder getEncoder() {
        return Base64.getEncoder();
    }

    public static Base64.Decoder getDecoder() {
        return Base64.getDecoder();
    }
}
