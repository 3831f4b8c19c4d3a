/*
 * Maps the single int value of a WebViewPayload to and from JSON; parseJson and toJson cast the
 * model and delegate to private helpers.
 */
package com.kwad.sdk.core.json.parser;

import org.json.JSONObject;

public final class WebViewPayloadParser implements com.kwad.sdk.core.JsonParser {
    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        readFromJson((com.kwad.components.core.webview.bridge.model.WebViewPayload) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        return writeToJson((com.kwad.components.core.webview.bridge.model.WebViewPayload) jsonModel, jSONObject);
    }

    private static void readFromJson(com.kwad.components.core.webview.bridge.model.WebViewPayload webViewPayload, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // The fallback is built from a decoded string on every call, before optInt checks the key.
        // new Integer therefore throws NumberFormatException whenever that string is not an
        // integer, even if the key is present.
        webViewPayload.value = jSONObject.optInt(com.luck.arrive.walkon.StringDecoder.decode(""), new Integer(com.luck.arrive.walkon.StringDecoder.decode("")).intValue());
    }

    private static JSONObject writeToJson(com.kwad.components.core.webview.bridge.model.WebViewPayload webViewPayload, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // value is written without a default check, so the key is present in every result, even
        // when value is 0.
        com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, com.luck.arrive.walkon.StringDecoder.decode(""), webViewPayload.value);
        return jSONObject;
    }
}
