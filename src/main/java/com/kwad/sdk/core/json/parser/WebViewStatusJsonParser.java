/*
 * Copies a WebViewStatus's single int status to and from a JSONObject under a key named by
 * StringDecoder.decode. A status of 0 is never written, and a missing key reads back as 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.model.WebViewStatus;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class WebViewStatusJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // The cast throws ClassCastException for a model that is not a WebViewStatus.
        readFields((WebViewStatus) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((WebViewStatus) jsonModel, json);
    }

    private static void readFields(WebViewStatus webViewStatus, JSONObject json) {
        if (json != null) {
            // optInt gives 0 when the key is absent or its value is not numeric.
            webViewStatus.status = json.optInt(StringDecoder.decode(""));
        }
    }

    private static JSONObject writeFields(WebViewStatus webViewStatus, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // A zero status adds nothing, so toJson with a null json then returns an empty object.
        if (webViewStatus.status != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), webViewStatus.status);
        }
        return json;
    }
}
