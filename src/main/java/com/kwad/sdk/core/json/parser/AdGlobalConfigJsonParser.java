/*
 * Reads and writes an AdGlobalConfigInfo as JSON: one integer page type plus two nested models,
 * each of which parses and serializes its own sub-object through its JsonModel methods. Every
 * parse replaces both nested models with new instances before filling them. Serialization writes
 * the integer only when it is nonzero, but hands both nested models to JsonUtils.putModel without
 * any check.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdGlobalConfigInfo;
import com.kwad.sdk.core.response.model.AdVideoPreCacheConfig;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class AdGlobalConfigJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseAdGlobalConfig((AdGlobalConfigInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toAdGlobalConfig((AdGlobalConfigInfo) jsonModel, jSONObject);
    }

    private static void parseAdGlobalConfig(AdGlobalConfigInfo adGlobalConfigInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        adGlobalConfigInfo.neoPageType = jSONObject.optInt(StringDecoder.decode(""));
        // Fresh instances discard whatever nested models the object held before. optJSONObject
        // returns null when the key is missing or not an object, and that null is what the nested
        // parseJson receives.
        adGlobalConfigInfo.neoScanAggregationSceneInfo = new AdGlobalConfigInfo.NeoScanAggregationSceneInfo();
        adGlobalConfigInfo.neoScanAggregationSceneInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("")));
        adGlobalConfigInfo.adVideoPreCacheConfig = new AdVideoPreCacheConfig();
        adGlobalConfigInfo.adVideoPreCacheConfig.parseJson(jSONObject.optJSONObject(StringDecoder.decode("")));
    }

    private static JSONObject toAdGlobalConfig(AdGlobalConfigInfo adGlobalConfigInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero is treated as unset and omitted. Reading the object back with optInt restores zero
        // anyway, so the value survives a round trip.
        if (adGlobalConfigInfo.neoPageType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adGlobalConfigInfo.neoPageType);
        }
        // No zero or null check guards the nested writes. What happens for a null model is up to
        // putModel.
        com.kwad.sdk.utils.JsonUtils.putModel(jSONObject, StringDecoder.decode(""), adGlobalConfigInfo.neoScanAggregationSceneInfo);
        com.kwad.sdk.utils.JsonUtils.putModel(jSONObject, StringDecoder.decode(""), adGlobalConfigInfo.adVideoPreCacheConfig);
        return jSONObject;
    }
}
