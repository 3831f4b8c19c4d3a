/*
 * Pushes a NameParams event to the page; sendName builds a fresh instance on each call and passes
 * it to notifyEvent.
 */
package com.kwad.components.ad.reward.handler;

import androidx.annotation.NonNull;

import com.ksad.json.annotation.KsJson;
import com.kwad.components.core.webview.bridge.handler.BaseEventHandler;
import com.kwad.sdk.core.response.base.BaseJsonModel;
import com.luck.arrive.walkon.StringDecoder;

/**
 * 下发名字
 */
public final class NameHandler extends BaseEventHandler {

    @NonNull
    @Override
    public final String getKey() {
        return StringDecoder.decode("");
    }

    public final void sendName() {
        notifyEvent(new NameParams());
    }

    @KsJson
    public static class NameParams extends BaseJsonModel {
        /**
         * Set when the object is built, so every sent event carries the same value from
         * StringDecoder.decode.
         */
        public String name = StringDecoder.decode("");
    }
}
