/*
 * Converts the single string content of PayloadHandler.Payload to and from JSON. Reading
 * normalises both a missing key and a JSON null to "", and writing leaves out a null or empty
 * content, so the two directions agree on what counts as empty.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.PayloadHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class PayloadConverter implements JsonParser {
    @Override
    public final void parseJson(JsonModel obj, JSONObject json) {
        // The cast throws ClassCastException if obj is not a PayloadHandler.Payload.
        fillFields((PayloadHandler.Payload) obj, json);
    }

    @Override
    public final JSONObject toJson(JsonModel obj, JSONObject json) {
        return writeFields((PayloadHandler.Payload) obj, json);
    }

    private static void fillFields(PayloadHandler.Payload payload, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optString returns "null" for an explicit JSON null, and the check that follows turns
        // that into "".
        payload.content = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(payload.content)) {
            payload.content = "";
        }
    }

    private static JSONObject writeFields(PayloadHandler.Payload payload, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Content that is null or empty is not written, so toJson returns an object without this
        // entry.
        if (payload.content != null && !payload.content.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), payload.content);
        }
        return jSONObject;
    }
}
