/*
 * Forwards a NotifyData object from native code to the page as an event under this handler's key,
 * delegating delivery to notifyEvent.
 */
package com.kwad.components.ad.reward.handler;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.bridge.handler.BaseEventHandler;
import com.kwad.components.core.webview.bridge.model.NotifyData;
import com.luck.arrive.walkon.StringDecoder;

/**
 * 下发信息
 */
public final class NotifyHandler extends BaseEventHandler {

    public final void sendEvent(NotifyData json) {
        notifyEvent(json);
    }

    @NonNull
    @Override
    public final String getKey() {
        return StringDecoder.decode("");
    }
}
