/*
 * Copies the single text field of WebTextHandler.WebTextInfo between the model and a JSONObject;
 * parseJson and toJson cast the JsonModel and delegate to readJson and writeJson.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.WebTextHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class WebTextInfoParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readJson((WebTextHandler.WebTextInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeJson((WebTextHandler.WebTextInfo) model, json);
    }

    private static void readJson(WebTextHandler.WebTextInfo webTextInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        webTextInfo.text = json.optString(StringDecoder.decode(""));
        // Text that matches JSONObject.NULL's string form is replaced by an empty string, so it is
        // treated like a missing value and not written back.
        if (JSONObject.NULL.toString().equals(webTextInfo.text)) {
            webTextInfo.text = "";
        }
    }

    private static JSONObject writeJson(WebTextHandler.WebTextInfo webTextInfo, JSONObject json) {
        JSONObject result = json == null ? new JSONObject() : json;
        // Null and empty text are both skipped; either one reads back as an empty string.
        if (webTextInfo.text != null && !webTextInfo.text.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), webTextInfo.text);
        }
        return result;
    }
}
