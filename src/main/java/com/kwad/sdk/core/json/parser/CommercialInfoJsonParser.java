/*
 * Converts CommercialInfo (status, message, code) to and from JSON under decoded keys, via static
 * helpers behind the JsonParser methods. A null input object leaves the model untouched on read
 * and is replaced with a new object on write.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.report.CommercialInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class CommercialInfoJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        parseCommercial((CommercialInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJsonCommercial((CommercialInfo) model, json);
    }

    private static void parseCommercial(CommercialInfo target, JSONObject json) {
        if (json == null) {
            return;
        }
        target.status = json.optInt(StringDecoder.decode(""));
        target.message = json.optString(StringDecoder.decode(""));
        // Maps the "null" text that optString yields for a JSON null back to empty.
        if (JSONObject.NULL.toString().equals(target.message)) {
            target.message = "";
        }
        target.code = json.optInt(StringDecoder.decode(""));
    }

    private static JSONObject toJsonCommercial(CommercialInfo target, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Zero and empty values are not written; reading a missing key gives the same 0 or empty
        // string, so the round trip keeps them.
        if (target.status != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), target.status);
        }
        if (target.message != null && !target.message.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), target.message);
        }
        if (target.code != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), target.code);
        }
        return json;
    }
}
