/*
 * Converts PayloadHandler.Values, which holds three int fields, between the object and a
 * JSONObject. parseJson overwrites all three fields from the JSON, and any missing key becomes 0.
 * toJson writes each field only when it is non-zero, so a value of 0 and an absent key are treated
 * as the same thing.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.PayloadHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class ActionCountConverter implements JsonParser {
    @Override
    public final void parseJson(JsonModel obj, JSONObject json) {
        // The cast throws ClassCastException for any JsonModel that is not PayloadHandler.Values.
        fillFields((PayloadHandler.Values) obj, json);
    }

    @Override
    public final JSONObject toJson(JsonModel obj, JSONObject json) {
        return writeFields((PayloadHandler.Values) obj, json);
    }

    private static void fillFields(PayloadHandler.Values values, JSONObject jSONObject) {
        // A null JSON object leaves all three fields unchanged.
        if (jSONObject == null) {
            return;
        }
        values.primaryValue = jSONObject.optInt(StringDecoder.decode(""));
        values.secondaryValue = jSONObject.optInt(StringDecoder.decode(""));
        values.tertiaryValue = jSONObject.optInt(StringDecoder.decode(""));
    }

    private static JSONObject writeFields(PayloadHandler.Values values, JSONObject jSONObject) {
        // When no target is given, a new JSONObject is created and returned.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Each field is checked on its own. For example, values 3, 0 and 5 produce an object with
        // two entries, and reading it back gives 3, 0 and 5 again.
        if (values.primaryValue != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), values.primaryValue);
        }
        if (values.secondaryValue != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), values.secondaryValue);
        }
        if (values.tertiaryValue != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), values.tertiaryValue);
        }
        return jSONObject;
    }
}
