package com.kwad.sdk.core.webview.handler;

import com.kwad.sdk.core.JsonModel;

/** The answer of a {@link BridgeHandler} to its JS caller. */
public interface BridgeCallback {
    void onSuccess(JsonModel result);
}
