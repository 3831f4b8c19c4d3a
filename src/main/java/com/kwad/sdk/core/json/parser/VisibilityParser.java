/*
 * Maps the single int visibility of a VisibilityHandler.VisibilityModel to and from a JSONObject
 * under a key from StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class VisibilityParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        // The model must be a VisibilityModel; any other JsonModel makes the cast throw
        // ClassCastException.
        readFields((com.kwad.components.core.webview.jshandler.VisibilityHandler.VisibilityModel) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((com.kwad.components.core.webview.jshandler.VisibilityHandler.VisibilityModel) model, json);
    }

    private static void readFields(com.kwad.components.core.webview.jshandler.VisibilityHandler.VisibilityModel visibilityModel, JSONObject json) {
        if (json == null) {
            return;
        }
        // Absent, null or non-numeric values read as 0; a value of 1.7 is truncated to 1 by
        // optInt.
        visibilityModel.visibility = json.optInt(StringDecoder.decode(""));
    }

    private static JSONObject writeFields(com.kwad.components.core.webview.jshandler.VisibilityHandler.VisibilityModel visibilityModel, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Zero is omitted on output, and since 0 is also the read default, the value survives a
        // round trip.
        if (visibilityModel.visibility != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), visibilityModel.visibility);
        }
        return json;
    }
}
