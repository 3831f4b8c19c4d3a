/*
 * Converts the two strings of a StringPairConfig to and from JSON for the JsonParser interface;
 * parseJson and toJson cast the model before calling static helpers. Unlike IntPairConfigParser,
 * no per-key default is set. Missing keys read as "", and empty values are not written.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.config.item.StringPairConfigItem.StringPairConfig;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class StringPairConfigParser implements JsonParser {
    private static void readStringPairConfig(StringPairConfig stringPairConfig, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        stringPairConfig.first = jSONObject.optString(StringDecoder
                .decode(""));
        // Turns the "null" text that optString yields for a JSON null into "".
        if (JSONObject.NULL.toString().equals(stringPairConfig.first)) {
            stringPairConfig.first = "";
        }
        stringPairConfig.second = jSONObject.optString(StringDecoder
                .decode(""));
        if (JSONObject.NULL.toString().equals(stringPairConfig.second)) {
            stringPairConfig.second = "";
        }
    }

    private static JSONObject writeStringPairConfig(StringPairConfig stringPairConfig, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // With first "a" and second "", one key is written. Reading that object back gives second
        // "" through optString's fallback.
        if (stringPairConfig.first != null && !stringPairConfig.first.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), stringPairConfig.first);
        }
        if (stringPairConfig.second != null && !stringPairConfig.second.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), stringPairConfig.second);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readStringPairConfig((StringPairConfig) jsonModel, jSONObject);
    }

    /**
     * Returns the given object filled in, or a new one when null is passed.
     */
    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeStringPairConfig((StringPairConfig) jsonModel, jSONObject);
    }
}
