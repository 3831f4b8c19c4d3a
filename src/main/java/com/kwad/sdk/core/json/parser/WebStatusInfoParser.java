/*
 * Carries the single integer status of WebStatusHandler.WebStatusInfo between the model and a
 * JSONObject; parseJson and toJson cast the JsonModel and call readJson or writeJson.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.WebStatusHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class WebStatusInfoParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readJson((WebStatusHandler.WebStatusInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeJson((WebStatusHandler.WebStatusInfo) model, json);
    }

    private static void readJson(WebStatusHandler.WebStatusInfo webStatusInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // An absent or non-numeric status reads as 0; with a null object the field is left
        // unchanged.
        webStatusInfo.status = json.optInt(StringDecoder.decode(""));
    }

    private static JSONObject writeJson(WebStatusHandler.WebStatusInfo webStatusInfo, JSONObject json) {
        JSONObject result = json == null ? new JSONObject() : json;
        // A status of 0 is left out, so the result may have no keys at all. For example, given
        // null and a zero status, the method returns a new, empty JSONObject.
        if (webStatusInfo.status != 0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), webStatusInfo.status);
        }
        return result;
    }
}
