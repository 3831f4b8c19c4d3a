/*
 * Reads one integer field from each script call and passes it to the listener given at
 * construction; onDestroy clears the listener, after which calls are ignored.
 */
package com.kwad.components.ad.reward.handler;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.webview.handler.BridgeCallback;
import com.kwad.sdk.core.webview.handler.BridgeHandler;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class IntCallbackHandler implements BridgeHandler {

    private Listener listener;

    public interface Listener {
        void onValue(int i);
    }

    public IntCallbackHandler(Listener listener) {
        this.listener = listener;
    }

    @Override
    public final void handleJsCall(String params, @NonNull BridgeCallback callback) {
        if (listener != null) {
            // Starts at 0, so invalid JSON is printed yet the listener is still called with 0;
            // optInt also gives 0 when the field is missing or cannot be read as a number, so a
            // real 0 looks the same as a failure.
            int i = 0;
            try {
                JSONObject jsonObject = new JSONObject(params);
                i = jsonObject.optInt(StringDecoder.decode(""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            listener.onValue(i);
        }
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
}
