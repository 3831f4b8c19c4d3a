package com.kwad.sdk.core.security;

import java.util.Map;

/** Encrypts request bodies, decrypts responses, and adds the SDK's headers and signature. */
public interface RequestCipher {
    void addSignature(String url, Map<String, String> headers, String body);

    String encrypt(String body);

    void addHeaders(Map<String, String> headers);

    String getResponseData(String responseData);
}
