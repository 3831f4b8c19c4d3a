/*
 * Keeps the JsCallback from the latest JavaScript call so a result can be pushed later:
 * handleJsCall only stores the callback, and notifyResult sends a VerifyResult carrying a decoded
 * token through it. Nothing is sent before handleJsCall has run or after onDestroy clears the
 * callback.
 */
package com.kwad.components.ad.reward.callback;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.response.json.JsonModel;
import com.kwad.sdk.core.webview.handler.JsCallback;
import com.kwad.sdk.core.webview.handler.JsHandler;
import com.luck.arrive.walkon.StringDecoder;

public final class RewardVerifyJsHandler implements JsHandler {

    private JsCallback callback;
    /**
     * The instance's hash code in the tag lets log lines from separate handlers be told apart.
     */
    private String TAG = StringDecoder.decode("") + this.hashCode();

    public RewardVerifyJsHandler() {
        Logger.d(TAG, StringDecoder.decode(""));
    }

    private void sendResult(String token) {
        // A null or empty token sends nothing.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        if (callback != null) {
            VerifyResult verifyResult = new VerifyResult();
            verifyResult.rewardToken = token;
            callback.onSuccess(verifyResult);
        }
    }

    @Override
    public final void handleJsCall(String args, @NonNull JsCallback callback) {
        Logger.d(TAG, StringDecoder.decode("") + callback);
        this.callback = callback;
    }

    public final void notifyResult() {
        Logger.d(TAG, StringDecoder.decode(""));
        sendResult(StringDecoder.decode(""));
    }

    @Override
    @NonNull
    public final String getKey() {
        return StringDecoder.decode("");
    }

    @Override
    public final void onDestroy() {
        Logger.d(TAG, StringDecoder.decode(""));
        this.callback = null;
    }

    /**
     * This is the success payload, and rewardToken is its only field.
     */
    @KsJson
    public static class VerifyResult extends JsonModel {
        public String rewardToken;
    }
}
