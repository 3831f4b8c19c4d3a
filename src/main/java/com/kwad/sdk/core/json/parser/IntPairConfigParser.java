/*
 * Serializes the first and second ints of an IntPairConfig for the JsonParser interface. Each is
 * read with a default parsed from a decoded string, and both are written back unconditionally.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.config.item.IntPairConfigItem.IntPairConfig;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class IntPairConfigParser implements JsonParser {
    private static void readIntPairConfig(IntPairConfig intPairConfig, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // The default is parsed with new Integer at each read and replaces the field only when the
        // key is missing or non-numeric. Default text that can't be parsed throws
        // NumberFormatException.
        intPairConfig.first = jSONObject.optInt(
                StringDecoder.decode(""), new Integer(
                        StringDecoder.decode(""))
                        .intValue());
        intPairConfig.second = jSONObject.optInt(
                StringDecoder.decode(""), new Integer(
                        StringDecoder.decode(""))
                        .intValue());
    }

    private static JSONObject writeIntPairConfig(IntPairConfig intPairConfig, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Both ints are written even when 0, unlike the string pair parser, which skips empty
        // values.
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), intPairConfig.first);
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), intPairConfig.second);
        return jSONObject;
    }

    /**
     * Throws ClassCastException if the model is not an IntPairConfig.
     */
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readIntPairConfig((IntPairConfig) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeIntPairConfig((IntPairConfig) jsonModel, jSONObject);
    }
}
