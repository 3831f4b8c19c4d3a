/*
 * Converts a size configuration model to and from JSON. The JsonParser methods cast the generic
 * model and delegate to helpers that read or write width, height and padding as ints under keys
 * decoded by StringDecoder.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonHelper;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class SizeConfigJsonParser implements JsonParser {
    private static void readFromJson(com.kwad.sdk.utils.size.SizeConfig sizeConfig, JSONObject json) {
        // A null JSON object leaves all three fields unchanged.
        if (json == null) {
            return;
        }
        sizeConfig.width = json.optInt(StringDecoder.decode(""));
        sizeConfig.height = json.optInt(StringDecoder.decode(""));
        sizeConfig.padding = json.optInt(StringDecoder.decode(""));
    }

    private static JSONObject writeToJson(com.kwad.sdk.utils.size.SizeConfig sizeConfig, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Zero sizes are omitted. optInt reads an absent key as 0, so a width, height or padding
        // of 0 still reads back as 0.
        if (sizeConfig.width != 0) {
            JsonHelper.putValue(json, StringDecoder.decode(""), sizeConfig.width);
        }
        if (sizeConfig.height != 0) {
            JsonHelper.putValue(json, StringDecoder.decode(""), sizeConfig.height);
        }
        if (sizeConfig.padding != 0) {
            JsonHelper.putValue(json, StringDecoder.decode(""), sizeConfig.padding);
        }
        return json;
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readFromJson((com.kwad.sdk.utils.size.SizeConfig) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeToJson((com.kwad.sdk.utils.size.SizeConfig) model, json);
    }
}
