package com.kwad.sdk.core.webview.handler;

import androidx.annotation.NonNull;

/** A JS API of the web bridge: handles a call's parameters and answers through the callback. */
public interface JsApiHandler {
    @NonNull
    String getKey();

    void handle(String params, @NonNull ResponseCallback callback);

    void onDestroy();
}
