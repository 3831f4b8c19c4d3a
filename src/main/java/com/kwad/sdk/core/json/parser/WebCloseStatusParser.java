/*
 * Maps WebCloseStatus to and from a JSONObject with one boolean interaction flag and one integer
 * close type; parseJson and toJson cast the JsonModel and delegate to readJson and writeJson.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.WebCloseStatus;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class WebCloseStatusParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readJson((WebCloseStatus) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeJson((WebCloseStatus) model, json);
    }

    private static void readJson(WebCloseStatus webCloseStatus, JSONObject json) {
        if (json == null) {
            return;
        }
        // optBoolean gives false for an absent key, and also for a value it cannot read as a
        // boolean.
        webCloseStatus.interactSuccess = json.optBoolean(StringDecoder.decode(""));
        webCloseStatus.closeType = json.optInt(StringDecoder.decode(""));
    }

    private static JSONObject writeJson(WebCloseStatus webCloseStatus, JSONObject json) {
        JSONObject result = json == null ? new JSONObject() : json;
        // Only true is written; false is omitted because reading a missing key already yields
        // false.
        if (webCloseStatus.interactSuccess) {
            JsonUtils.putValue(result, StringDecoder.decode(""), webCloseStatus.interactSuccess);
        }
        if (webCloseStatus.closeType != 0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), webCloseStatus.closeType);
        }
        return result;
    }
}
