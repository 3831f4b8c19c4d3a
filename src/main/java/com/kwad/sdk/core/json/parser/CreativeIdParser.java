/*
 * Maps a CreativeIdHandler.CreativeIdModel to and from a JSONObject: parseJson reads one long into
 * creativeId, and toJson writes it back under a key from StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class CreativeIdParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readFields((com.kwad.components.core.webview.jshandler.CreativeIdHandler.CreativeIdModel) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((com.kwad.components.core.webview.jshandler.CreativeIdHandler.CreativeIdModel) model, json);
    }

    private static void readFields(com.kwad.components.core.webview.jshandler.CreativeIdHandler.CreativeIdModel creativeIdModel, JSONObject json) {
        if (json == null) {
            return;
        }
        // optLong returns the fallback when the key is missing, null or not numeric. That fallback
        // parses another decoded string with new Long on every call and throws
        // NumberFormatException if the text is not a decimal long.
        creativeIdModel.creativeId = json.optLong(StringDecoder.decode(""), new Long(StringDecoder.decode("")).longValue());
    }

    private static JSONObject writeFields(com.kwad.components.core.webview.jshandler.CreativeIdHandler.CreativeIdModel creativeIdModel, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // creativeId is written unconditionally, so even a value of 0 produces the key.
        JsonUtils.putValue(json, StringDecoder.decode(""), creativeIdModel.creativeId);
        return json;
    }
}
