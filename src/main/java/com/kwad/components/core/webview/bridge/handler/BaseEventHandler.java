package com.kwad.components.core.webview.bridge.handler;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.webview.handler.BridgeCallback;
import com.kwad.sdk.core.webview.handler.BridgeHandler;

/**
 * A native-to-JS event: the page registers by calling the handler's key, and each {@link #notifyEvent}
 * answers that registration's callback.
 */
public abstract class BaseEventHandler implements BridgeHandler {
    private BridgeCallback callback;

    @NonNull
    @Override
    public abstract String getKey();

    @Override
    public void handleJsCall(String params, @NonNull BridgeCallback callback) {
        this.callback = callback;
    }

    protected final void notifyEvent(JsonModel model) {
        BridgeCallback current = callback;
        if (current != null) {
            current.onSuccess(model);
        }
    }

    @Override
    public void onDestroy() {
        callback = null;
    }
}
