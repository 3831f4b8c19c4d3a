package com.kwad.sdk.core.webview.handler;

import androidx.annotation.NonNull;

/** A JS bridge command: the page calls it by its key with JSON parameters; it answers through the callback. */
public interface BridgeHandler {
    @NonNull
    String getKey();

    void handleJsCall(String params, @NonNull BridgeCallback callback);

    void onDestroy();
}
