/*
 * Answers every script call with the integer fixed at construction, wrapped in an IntValueData and
 * returned through callback.onSuccess; the params are ignored.
 */
package com.kwad.components.ad.reward.handler;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.bridge.model.IntValueData;
import com.kwad.sdk.core.webview.handler.BridgeCallback;
import com.kwad.sdk.core.webview.handler.BridgeHandler;
import com.luck.arrive.walkon.StringDecoder;

public final class IntValueHandler implements BridgeHandler {

    private int value;

    public IntValueHandler(int v) {
        value = v;
    }

    @Override
    public final void handleJsCall(String params, @NonNull BridgeCallback callback) {
        // A new IntValueData is built per call; onDestroy has nothing to release because only a
        // primitive is held.
        IntValueData reportDataInfo = new IntValueData();
        reportDataInfo.value = value;
        callback.onSuccess(reportDataInfo);
    }

    @NonNull
    @Override
    public final String getKey() {
        return StringDecoder.decode("");
    }

    @Override
    public final void onDestroy() {

    }
}
