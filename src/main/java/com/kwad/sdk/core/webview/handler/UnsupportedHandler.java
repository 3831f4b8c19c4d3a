/*
 * Fallback handler that fails every call. handle reports error code -1 with a fixed message and
 * never calls onSuccess, and there is no state to release.
 */
package com.kwad.sdk.core.webview.handler;

import androidx.annotation.NonNull;

import com.luck.arrive.walkon.StringDecoder;

public final class UnsupportedHandler implements JsApiHandler {

    @NonNull
    @Override
    public String getKey() {
        return "";
    }

    @Override
    public void handle(String params, @NonNull final ResponseCallback callback) {
        callback.onError(-1, StringDecoder.decode(""));
    }

    @Override
    public void onDestroy() {
    }
}
