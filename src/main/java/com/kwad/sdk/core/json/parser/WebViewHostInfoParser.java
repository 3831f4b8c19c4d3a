/*
 * Converts the single int state of a WebViewHostInfo to and from JSON through parseJson and
 * toJson, which cast the model and delegate to private helpers.
 */
package com.kwad.sdk.core.json.parser;

import org.json.JSONObject;

public final class WebViewHostInfoParser implements com.kwad.sdk.core.JsonParser {
    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        readFromJson((com.kwad.components.core.webview.bridge.model.WebViewHostInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        return writeToJson((com.kwad.components.core.webview.bridge.model.WebViewHostInfo) jsonModel, jSONObject);
    }

    /**
     * Returns without change for null JSON. Otherwise state becomes 0 when the key is absent or
     * not numeric.
     */
    private static void readFromJson(com.kwad.components.core.webview.bridge.model.WebViewHostInfo webViewHostInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        webViewHostInfo.state = jSONObject.optInt(com.luck.arrive.walkon.StringDecoder.decode(""));
    }

    private static JSONObject writeToJson(com.kwad.components.core.webview.bridge.model.WebViewHostInfo webViewHostInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A state of 0 is omitted, and the reader turns the missing key back into 0.
        if (webViewHostInfo.state != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, com.luck.arrive.walkon.StringDecoder.decode(""), webViewHostInfo.state);
        }
        return jSONObject;
    }
}
