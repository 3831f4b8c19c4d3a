/*
 * Bridge handler that turns each script call under its key into a call to onAction, ignoring the
 * params and never answering the callback.
 */
package com.kwad.components.ad.reward.handler;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.webview.handler.BridgeCallback;
import com.kwad.sdk.core.webview.handler.BridgeHandler;
import com.luck.arrive.walkon.StringDecoder;

public class ActionHandler implements BridgeHandler {

    private Listener listener;

    public interface Listener {
    }

    @Override
    public final void handleJsCall(String params, @NonNull BridgeCallback callback) {
        onAction();
    }

    @NonNull
    @Override
    public final String getKey() {
        return StringDecoder.decode("");
    }

    @Override
    public final void onDestroy() {
        listener = null;
    }

    /**
     * Empty by default; since handleJsCall is final, a subclass reacts to script calls by
     * overriding this hook.
     */
    public void onAction() {

    }
}
