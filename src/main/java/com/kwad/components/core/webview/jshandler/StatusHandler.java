/*
 * Pushes a status model to the web page through the base class's event path. Also holds two plain
 * data models: one with a status and progress, the other with a status and an error message.
 */
package com.kwad.components.core.webview.jshandler;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.bridge.handler.BaseEventHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.base.BaseJsonModel;
import com.luck.arrive.walkon.StringDecoder;

/** Sends a status down to the page that registered for it. */
public class StatusHandler extends BaseEventHandler {

    @NonNull
    @Override
    public String getKey() {
        return StringDecoder.decode("");
    }

    /**
     * Hands the model unchanged to the base handler's notifyEvent; what the page receives depends
     * on that method.
     */
    public void notifyStatus(JsonModel status) {
        notifyEvent(status);
    }

    public static class StatusData extends BaseJsonModel {
        public int status;
        public int progress;
    }

    public static class StatusResult extends BaseJsonModel {
        public int status;
        public String errorMsg;
    }
}
