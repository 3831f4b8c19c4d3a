/*
 * Converts the single int loadType of LoadTypeHandler.Params to and from JSON. A value of 0 is
 * both the default when reading and the value that is left out when writing.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.LoadTypeHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class LoadTypeConverter implements JsonParser {
    @Override
    public final void parseJson(JsonModel obj, JSONObject json) {
        // The cast throws ClassCastException if obj is not a LoadTypeHandler.Params.
        fillFields((LoadTypeHandler.Params) obj, json);
    }

    @Override
    public final JSONObject toJson(JsonModel obj, JSONObject json) {
        return writeFields((LoadTypeHandler.Params) obj, json);
    }

    private static void fillFields(LoadTypeHandler.Params params, JSONObject jSONObject) {
        // A null JSON object leaves loadType unchanged.
        if (jSONObject == null) {
            return;
        }
        // optInt returns 0 when the key is missing or not numeric.
        params.loadType = jSONObject.optInt(StringDecoder.decode(""));
    }

    private static JSONObject writeFields(LoadTypeHandler.Params params, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A loadType of 0 produces an empty JSON object.
        if (params.loadType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), params.loadType);
        }
        return jSONObject;
    }
}
