/*
 * Converts a material's width and height between AdInfo.MaterialSize and a JSONObject. Values are
 * read with optInt, and only a non-zero dimension is written.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class MaterialSizeJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readFields((AdInfo.MaterialSize) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((AdInfo.MaterialSize) model, json);
    }

    private static void readFields(AdInfo.MaterialSize materialSize, JSONObject json) {
        // A null object leaves both dimensions untouched. A missing or non-numeric key sets that
        // dimension to 0.
        if (json != null) {
            materialSize.width = json.optInt(StringDecoder.decode(""));
            materialSize.height = json.optInt(StringDecoder.decode(""));
        }
    }

    private static JSONObject writeFields(AdInfo.MaterialSize materialSize, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // A size of 0 by 0 writes nothing, so a zero dimension and an absent key read back the
        // same.
        if (materialSize.width != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), materialSize.width);
        }
        if (materialSize.height != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), materialSize.height);
        }
        return json;
    }
}
