/*
 * Parses report data sent by script into a ReportData and passes it to the listener set through
 * setListener; onDestroy clears the listener.
 */
package com.kwad.components.ad.reward.handler;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.bridge.model.ReportData;
import com.kwad.sdk.core.webview.handler.BridgeCallback;
import com.kwad.sdk.core.webview.handler.BridgeHandler;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportDataHandler implements BridgeHandler {

    private Listener listener;

    public interface Listener {
        void onReceive(ReportData reportData);
    }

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
        // Parsing happens even with no listener set, and the listener is checked only after a
        // successful parse; invalid JSON is printed and dropped, and the callback is never
        // answered.
        ReportData reportDataInfo = new ReportData();
        try {
            reportDataInfo.parseJson(new JSONObject(params));
            if (listener != null) {
                listener.onReceive(reportDataInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
