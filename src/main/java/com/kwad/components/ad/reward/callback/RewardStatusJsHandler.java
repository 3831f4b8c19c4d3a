/*
 * Turns a JavaScript call into a status update. The call's JSON arguments are parsed into a
 * RewardStatus, and the result is handed to the registered listener on the UI thread. onDestroy
 * clears the listener and the posted task rechecks it, so an update that lands after destruction
 * is dropped.
 */
package com.kwad.components.ad.reward.callback;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.webview.handler.JsCallback;
import com.kwad.sdk.core.webview.handler.JsHandler;
import com.kwad.sdk.utils.IoUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class RewardStatusJsHandler implements JsHandler {

    private RewardStatusListener callback;

    public RewardStatusJsHandler(RewardStatusListener callback) {
        this.callback = callback;
    }

    @Override
    @NonNull
    public final String getKey() {
        return StringDecoder.decode("");
    }

    @Override
    public final void onDestroy() {
        this.callback = null;
    }

    @Override
    public final void handleJsCall(String args, @NonNull JsCallback callback) {
        try {
            final RewardStatus status = new RewardStatus();
            status.parseJson(new JSONObject(args));

            IoUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (RewardStatusJsHandler.this.callback != null) {
                        RewardStatusJsHandler.this.callback.onStatusUpdate(status);
                    }
                }
            });
        } catch (JSONException e) {
            // Malformed JSON is only logged and no update is posted; the JsCallback is not
            // answered on either path.
            Logger.printStackTraceOnly(e);
        }
    }
}
