/*
 * Converts a data model holding a single string to and from JSON, under a key decoded by
 * StringDecoder. The JsonParser methods cast the model and call the private helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.model.WebData;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonHelper;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class WebDataJsonParser
        implements JsonParser {
    private static void readFromJson(WebData webData, JSONObject json) {
        if (json == null) {
            return;
        }
        // optString gives an empty string when the key is absent.
        webData.data = json.optString(StringDecoder.decode(""));
        // a JSON null comes back as the text "null"
        if (JSONObject.NULL.toString().equals(webData.data)) {
            webData.data = "";
        }
    }

    private static JSONObject writeToJson(WebData webData, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Null and empty strings are skipped. An empty payload therefore produces no key and reads
        // back as an empty string.
        if (webData.data != null && !webData.data.equals("")) {
            JsonHelper.putValue(json, StringDecoder.decode(""), webData.data);
        }
        return json;
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readFromJson((WebData) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeToJson((WebData) model, json);
    }
}
