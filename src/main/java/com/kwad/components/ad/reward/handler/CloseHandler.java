/*
 * Closes the reward page when script sends a message whose action field equals a constant from
 * StringDecoder.decode. handleJsCall parses the params into CloseParams and compares the action,
 * and closePage posts the close to the UI thread. onDestroy clears the host, so a close that runs
 * after teardown does nothing.
 */
package com.kwad.components.ad.reward.handler;

import androidx.annotation.NonNull;

import com.ksad.json.annotation.KsJson;
import com.kwad.components.ad.reward.RewardContext;
import com.kwad.sdk.core.response.base.BaseJsonModel;
import com.kwad.sdk.core.webview.handler.BridgeCallback;
import com.kwad.sdk.core.webview.handler.BridgeHandler;
import com.kwad.sdk.utils.IoUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class CloseHandler implements BridgeHandler {

    private RewardContext host;

    public CloseHandler(RewardContext host) {
        this.host = host;
    }

    private void closePage() {
        // The host is read when the runnable runs, not when it is posted, so a close queued before
        // onDestroy is skipped once host is null.
        IoUtils.postOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (host != null) {
                    host.pageController.close();
                }
            }
        });
    }

    @NonNull
    @Override
    public final String getKey() {
        return StringDecoder.decode("");
    }

    @Override
    public final void onDestroy() {
        this.host = null;
    }

    @Override
    public final void handleJsCall(String params, @NonNull BridgeCallback callback) {
        // Any failure, such as params that are not valid JSON, is swallowed and the page stays
        // open; the callback is never answered.
        try {
            CloseParams closeParams = new CloseParams();
            closeParams.parseJson(new JSONObject(params));
            if (StringDecoder.decode("").equals(closeParams.action)) {
                closePage();
            }
        } catch (Throwable ignored) {
        }
    }

    @KsJson
    public static class CloseParams extends BaseJsonModel {
        public String type;
        public String action;
        public String payload;
    }
}
