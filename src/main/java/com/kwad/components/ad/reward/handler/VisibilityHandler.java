/*
 * Signals the registered listener each time script calls this handler, ignoring the params and
 * never answering the callback. setListener installs the listener and onDestroy clears it; calls
 * with none set do nothing.
 */
package com.kwad.components.ad.reward.handler;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.webview.handler.BridgeCallback;
import com.kwad.sdk.core.webview.handler.BridgeHandler;
import com.luck.arrive.walkon.StringDecoder;

public final class VisibilityHandler implements BridgeHandler {

    private Listener listener;

    public interface Listener {
        void onTrigger();
    }

    /**
     * Replaces any earlier listener; passing null turns the handler off.
     */
    public final void setListener(Listener listener) {
        this.listener = listener;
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

    @Override
    public final void handleJsCall(String params, @NonNull BridgeCallback callback) {
        if (listener != null) {
            listener.onTrigger();
        }
    }
}
