package com.kwad.sdk.core.webview.handler;

import com.kwad.sdk.core.JsonModel;

/** The answer of a {@link JsApiHandler}. */
public interface ResponseCallback {
    void onSuccess(JsonModel result);

    void onError(int code, String msg);
}
