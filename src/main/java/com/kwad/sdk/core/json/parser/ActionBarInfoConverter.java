/*
 * Maps an AdMatrixInfo.ActionBarInfoNew to and from a JSONObject. parseJson reads a long and an
 * int from the JSON, and toJson writes each one back only when it is non-zero. Because an absent
 * key also reads as 0, a zero value and a missing key end up in the same state after a round trip.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class ActionBarInfoConverter implements JsonParser {
    @Override
    public final void parseJson(JsonModel obj, JSONObject json) {
        // The cast throws ClassCastException if obj is any other JsonModel type, and toJson has
        // the same requirement.
        fillFields((AdMatrixInfo.ActionBarInfoNew) obj, json);
    }

    @Override
    public final JSONObject toJson(JsonModel obj, JSONObject json) {
        return writeFields((AdMatrixInfo.ActionBarInfoNew) obj, json);
    }

    private static void fillFields(AdMatrixInfo.ActionBarInfoNew actionBarInfoNew, JSONObject jSONObject) {
        // A null JSON object returns early and leaves both fields as they were; it does not reset
        // them to zero.
        if (jSONObject == null) {
            return;
        }
        // optLong and optInt return 0 when the key is missing or its value is not numeric, so data
        // that is absent reads as 0.
        actionBarInfoNew.maxTimeOut = jSONObject.optLong(StringDecoder.decode(""));
        actionBarInfoNew.cardType = jSONObject.optInt(StringDecoder.decode(""));
    }

    private static JSONObject writeFields(AdMatrixInfo.ActionBarInfoNew actionBarInfoNew, JSONObject jSONObject) {
        if (jSONObject == null) {
            // A null target gets a fresh object, so the caller always receives a non-null result.
            jSONObject = new JSONObject();
        }
        // Zero is skipped because fillFields turns a missing key back into 0 anyway.
        if (actionBarInfoNew.maxTimeOut != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), actionBarInfoNew.maxTimeOut);
        }
        if (actionBarInfoNew.cardType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), actionBarInfoNew.cardType);
        }
        return jSONObject;
    }
}
