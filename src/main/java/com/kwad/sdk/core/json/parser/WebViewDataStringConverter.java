/*
 * Converts the single string data field of DataStringHandler.Params to and from JSON. Reading
 * turns a missing key or a JSON null into "". Writing adds the field only when it holds a
 * non-empty string, which keeps the two directions consistent.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.DataStringHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class WebViewDataStringConverter implements JsonParser {
    @Override
    public final void parseJson(JsonModel obj, JSONObject json) {
        // The cast throws ClassCastException if obj is not a DataStringHandler.Params.
        fillFields((DataStringHandler.Params) obj, json);
    }

    @Override
    public final JSONObject toJson(JsonModel obj, JSONObject json) {
        return writeFields((DataStringHandler.Params) obj, json);
    }

    private static void fillFields(DataStringHandler.Params params, JSONObject jSONObject) {
        // A null JSON object leaves data as it was, rather than clearing it.
        if (jSONObject == null) {
            return;
        }
        // optString returns "" for a missing key and "null" for a JSON null; the following check
        // maps the latter to "".
        params.data = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(params.data)) {
            params.data = "";
        }
    }

    private static JSONObject writeFields(DataStringHandler.Params params, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Data that is null or empty is skipped, so the returned object then has no entry for it.
        if (params.data != null && !params.data.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), params.data);
        }
        return jSONObject;
    }
}
