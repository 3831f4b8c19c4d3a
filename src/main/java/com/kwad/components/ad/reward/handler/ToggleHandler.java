/*
 * Reads a boolean flag from script and reports it through onToggle on the UI thread; since
 * handleJsCall is final, subclasses react by overriding onToggle. It never answers the callback
 * and holds no state, so onDestroy has nothing to release.
 */
package com.kwad.components.ad.reward.handler;

import androidx.annotation.NonNull;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.response.base.BaseJsonModel;
import com.kwad.sdk.core.webview.handler.BridgeCallback;
import com.kwad.sdk.core.webview.handler.BridgeHandler;
import com.kwad.sdk.utils.IoUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public class ToggleHandler implements BridgeHandler {

    @KsJson
    public static class ToggleParams extends BaseJsonModel {
        public boolean enabled;
    }

    @Override
    public final void handleJsCall(final String params, @NonNull BridgeCallback callback) {
        // Parsing happens inside the posted runnable, so params must be final to be captured, and
        // all the work, a bad payload included, runs on the UI thread.
        IoUtils.postOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // A bad payload therefore still leads to a call, onToggle(false), rather than to
                // no call at all.
                boolean enabled = false;
                try {
                    ToggleParams toggleParams = new ToggleParams();
                    toggleParams.parseJson(new JSONObject(params));
                    enabled = toggleParams.enabled;
                } catch (Exception ignored) {
                    // 解析失败返回false
                }
                onToggle(enabled);
            }
        });
    }

    @NonNull
    @Override
    public final String getKey() {
        return StringDecoder.decode("");
    }

    public void onToggle(boolean on) {

    }

    @Override
    public final void onDestroy() {

    }
}
