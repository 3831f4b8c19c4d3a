/*
 * Converts the status result of the web status handler to and from JSON: a single int status code
 * under a key decoded by StringDecoder. The JsonParser methods cast the generic model and delegate
 * to the private helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.WebStatusHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonHelper;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class WebStatusCodeJsonParser
        implements JsonParser {
    private static void readFromJson(WebStatusHandler.StatusResult result, JSONObject json) {
        // A null JSON object leaves the code unchanged.
        if (json == null) {
            return;
        }
        result.statusCode = json.optInt(StringDecoder.decode(""));
    }

    private static JSONObject writeToJson(WebStatusHandler.StatusResult result, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // A code of 0 is left out, and optInt reads the missing key back as 0.
        if (result.statusCode != 0) {
            JsonHelper.putValue(json, StringDecoder.decode(""), result.statusCode);
        }
        return json;
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readFromJson((WebStatusHandler.StatusResult) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeToJson((WebStatusHandler.StatusResult) model, json);
    }
}
