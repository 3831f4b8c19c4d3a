/*
 * Moves a web view's status code and progress, both ints, between JSON and a WebViewStatusInfo.
 * parseJson reads them with optInt, so a missing or unreadable key gives 0. toJson writes each
 * only when nonzero, so a status or progress of 0 is sent as an absent key.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.model.WebViewStatusInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class WebViewStatusParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        WebViewStatusInfo webViewStatusInfo = (WebViewStatusInfo) jsonModel;
        // A null source returns without resetting either field.
        if (jSONObject == null) {
            return;
        }
        webViewStatusInfo.status = jSONObject.optInt(StringDecoder.decode(""));
        webViewStatusInfo.progress = jSONObject.optInt(StringDecoder.decode(""));
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        WebViewStatusInfo webViewStatusInfo = (WebViewStatusInfo) jsonModel;
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (webViewStatusInfo.status != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), webViewStatusInfo.status);
        }
        if (webViewStatusInfo.progress != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), webViewStatusInfo.progress);
        }
        return jSONObject;
    }
}
