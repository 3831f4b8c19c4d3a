/*
 * Converts a live data model holding one content string to and from JSON, under a key decoded by
 * StringDecoder. parseJson and toJson cast the generic model and call the private helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.model.WebLiveData;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonHelper;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class WebLiveDataJsonParser
        implements JsonParser {
    private static void readFromJson(WebLiveData liveData, JSONObject json) {
        if (json == null) {
            return;
        }
        // optString returns an empty string when the key is absent.
        liveData.content = json.optString(StringDecoder.decode(""));
        // a JSON null comes back as the text "null"
        if (JSONObject.NULL.toString().equals(liveData.content)) {
            liveData.content = "";
        }
    }

    private static JSONObject writeToJson(WebLiveData liveData, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Null or empty content adds no key; reading that object back gives an empty string, not
        // null.
        if (liveData.content != null && !liveData.content.equals("")) {
            JsonHelper.putValue(json, StringDecoder.decode(""), liveData.content);
        }
        return json;
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readFromJson((WebLiveData) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeToJson((WebLiveData) model, json);
    }
}
