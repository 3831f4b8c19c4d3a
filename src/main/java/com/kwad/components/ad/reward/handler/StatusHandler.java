/*
 * Pushes a binary status to the page as a StatusParams event, mapping sendStatus(true) to 1 and
 * false to 0 before passing it to notifyEvent.
 */
package com.kwad.components.ad.reward.handler;

import androidx.annotation.NonNull;

import com.ksad.json.annotation.KsJson;
import com.kwad.components.core.webview.bridge.handler.BaseEventHandler;
import com.kwad.sdk.core.response.base.BaseJsonModel;
import com.luck.arrive.walkon.StringDecoder;

public final class StatusHandler extends BaseEventHandler {

    public final void sendStatus(boolean isRight) {
        StatusParams statusParams = new StatusParams();
        statusParams.status = isRight ? 1 : 0;
        notifyEvent(statusParams);
    }

    @NonNull
    @Override
    public final String getKey() {
        return StringDecoder.decode("");
    }

    @KsJson
    public static class StatusParams extends BaseJsonModel {
        /**
         * This class writes only 0 or 1 here, so the page receives an integer, not a boolean.
         */
        public int status;
    }
}
