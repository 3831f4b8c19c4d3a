/*
 * Pushes a WebViewInfo from native code to the page as an event under this handler's key through
 * BaseEventHandler.notifyEvent; it reads no script input.
 */
package com.kwad.components.ad.reward.handler;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.bridge.handler.BaseEventHandler;
import com.kwad.components.core.webview.bridge.model.WebViewInfo;
import com.luck.arrive.walkon.StringDecoder;

public final class ForwardHandler extends BaseEventHandler {

    public final void sendEvent(WebViewInfo json) {
        notifyEvent(json);
    }

    @NonNull
    @Override
    public final String getKey() {
        return StringDecoder.decode("");
    }
}
