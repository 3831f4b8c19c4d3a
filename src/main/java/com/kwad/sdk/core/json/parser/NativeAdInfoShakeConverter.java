/*
 * Carries the nested shake settings of AdInfo.NativeAdInfo. parseJson builds a new
 * AdInfo.NativeAdShakeInfo and lets it read its own sub-object, and toJson stores it back through
 * JsonUtils.putJsonModel.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class NativeAdInfoShakeConverter implements JsonParser {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        AdInfo.NativeAdInfo nativeAdInfo = (AdInfo.NativeAdInfo) jsonModel;
        if (json == null) {
            return;
        }
        // Each non-null parse replaces shakeInfo. A missing or non-object key still creates the
        // instance and hands null from optJSONObject to its parseJson.
        nativeAdInfo.shakeInfo = new AdInfo.NativeAdShakeInfo();
        nativeAdInfo.shakeInfo.parseJson(json.optJSONObject(StringDecoder.decode("")));
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        JSONObject result;
        AdInfo.NativeAdInfo nativeAdInfo = (AdInfo.NativeAdInfo) jsonModel;
        if (json == null) {
            result = new JSONObject();
        } else {
            result = json;
        }
        // shakeInfo is passed as is; the nested fields are written by its own converter.
        com.kwad.sdk.utils.JsonUtils.putJsonModel(result, StringDecoder.decode(""), nativeAdInfo.shakeInfo);
        return result;
    }
}
