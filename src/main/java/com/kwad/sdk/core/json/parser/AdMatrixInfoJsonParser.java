/*
 * Maps AdMatrixInfo to and from JSON by delegating nested parts to their own models. Reading has
 * styles and adDataV2 parse their sub-objects, and each array entry becomes a MatrixTag. Writing
 * puts the two nested models through JsonUtils.putModel and the tag list through putValue, each
 * under a decoded key.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdMatrixInfoJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        parseMatrix((AdMatrixInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJsonMatrix((AdMatrixInfo) model, json);
    }

    private static void parseMatrix(AdMatrixInfo target, JSONObject json) {
        if (json == null) {
            return;
        }
        // Both nested models are always replaced with new instances, even when their sub-object is
        // absent and optJSONObject hands them null.
        target.styles = new AdMatrixInfo.Styles();
        target.styles.parseJson(json.optJSONObject(StringDecoder.decode("")));
        target.adDataV2 = new AdMatrixInfo.AdDataV2();
        target.adDataV2.parseJson(json.optJSONObject(StringDecoder.decode("")));
        // The tag list is reset on each parse, so tags never pile up across calls; a missing array
        // leaves an empty list.
        target.tag = new ArrayList<>();
        JSONArray array = json.optJSONArray(StringDecoder.decode(""));
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                AdMatrixInfo.MatrixTag item = new AdMatrixInfo.MatrixTag();
                item.parseJson(array.optJSONObject(i));
                target.tag.add(item);
            }
        }
    }

    private static JSONObject toJsonMatrix(AdMatrixInfo target, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        JsonUtils.putModel(json, StringDecoder.decode(""), target.styles);
        JsonUtils.putModel(json, StringDecoder.decode(""), target.adDataV2);
        JsonUtils.putValue(json, StringDecoder.decode(""), target.tag);
        return json;
    }
}
