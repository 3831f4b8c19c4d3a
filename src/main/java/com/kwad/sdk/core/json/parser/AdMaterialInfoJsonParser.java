/*
 * Converts AdInfo.AdMaterialInfo to and from JSON; the JsonParser methods cast the model and pass
 * it to static helpers. Reading fills a type and a voice flag, each with a default built from a
 * decoded constant. It then rebuilds the feature list by letting each new MaterialFeature parse
 * its own array entry.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdMaterialInfoJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        parseMaterial((AdInfo.AdMaterialInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJsonMaterial((AdInfo.AdMaterialInfo) model, json);
    }

    private static void parseMaterial(AdInfo.AdMaterialInfo target, JSONObject json) {
        if (json == null) {
            return;
        }
        target.materialType = json.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")));
        target.videoVoice = json.optBoolean(StringDecoder.decode(""), new Boolean(StringDecoder.decode("")));
        // The list is replaced on every parse with non-null json, so earlier entries are dropped.
        // A missing array leaves it empty rather than null.
        target.materialFeatureList = new ArrayList<>();
        JSONArray array = json.optJSONArray(StringDecoder.decode(""));
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                AdInfo.AdMaterialInfo.MaterialFeature item = new AdInfo.AdMaterialInfo.MaterialFeature();
                // optJSONObject returns null for entries that are not objects, and the item is
                // still added once parseJson returns.
                item.parseJson(array.optJSONObject(i));
                target.materialFeatureList.add(item);
            }
        }
    }

    private static JSONObject toJsonMaterial(AdInfo.AdMaterialInfo target, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Unlike several sibling parsers, all three fields are written even when they are zero,
        // false or empty.
        JsonUtils.putValue(json, StringDecoder.decode(""), target.materialType);
        JsonUtils.putValue(json, StringDecoder.decode(""), target.videoVoice);
        JsonUtils.putValue(json, StringDecoder.decode(""), target.materialFeatureList);
        return json;
    }
}
