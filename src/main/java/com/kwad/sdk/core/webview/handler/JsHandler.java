package com.kwad.sdk.core.webview.handler;

import androidx.annotation.NonNull;

/** A JS bridge command answering through a {@link JsCallback}. */
public interface JsHandler {
    @NonNull
    String getKey();

    void handleJsCall(String params, @NonNull JsCallback callback);

    void onDestroy();
}
