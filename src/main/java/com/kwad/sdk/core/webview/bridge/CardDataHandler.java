/*
 * Bridges a web page's request for card data to a WebCardRequest. handle parses the JSON params
 * into a CardDataRequest, and fetchData sends it. The request's callback then forwards success or
 * error to the ResponseCallback held in a field. Because onDestroy clears that field, replies that
 * arrive after destruction are dropped instead of delivered.
 */
package com.kwad.sdk.core.webview.bridge;

import androidx.annotation.NonNull;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.response.model.BaseJsonModel;
import com.kwad.sdk.core.webview.handler.JsApiHandler;
import com.kwad.sdk.core.webview.handler.ResponseCallback;
import com.kwad.sdk.core.webview.request.WebCardGetDataResponse;
import com.kwad.sdk.core.webview.request.WebCardRequest;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class CardDataHandler implements JsApiHandler {
    /**
     * Latest callback passed to handle. Each call replaces it, so a reply to an earlier request
     * that is still in flight goes to the newer callback.
     */
    private ResponseCallback callback;

    @NonNull
    @Override
    public final String getKey() {
        return StringDecoder.decode("");
    }

    @Override
    public final void onDestroy() {
        callback = null;
    }

    @Override
    public final void handle(String params, @NonNull final ResponseCallback callback) {
        // Stored before parsing so that both the parse-error path below and the asynchronous reply
        // in fetchData can reach it.
        this.callback = callback;
        final CardDataRequest cardDataRequest = new CardDataRequest();
        try {
            cardDataRequest.parseJson(new JSONObject(params));
            fetchData(cardDataRequest);
        } catch (JSONException e) {
            if (this.callback != null) {
                // Params that are not valid JSON end here with code -1, and no request is sent.
                this.callback.onError(-1, StringDecoder.decode(""));
            }
            Logger.printStackTraceOnly(e);
        }
    }

    private void fetchData(CardDataRequest dataRequest) {
        final WebCardRequest cardRequest = new WebCardRequest();
        cardRequest.request(dataRequest, new WebCardRequest.Callback() {
            @Override
            public final void onSuccess(@NonNull WebCardGetDataResponse data) {
                // Checked on each reply because onDestroy may have nulled the field while the
                // request was pending.
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public final void onError(int code, String msg) {
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }
        });
    }

    /**
     * Holds the method, url and params read from the page's JSON; parseJson is inherited rather
     * than declared here.
     */
    @KsJson
    public static final class CardDataRequest extends BaseJsonModel implements JsonModel {
        public String method;
        public String url;
        public String params;
    }
}
