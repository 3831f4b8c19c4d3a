/*
 * Moves the six settings of AdGlobalConfigInfo.NeoScanAggregationSceneInfo between the model and a
 * JSONObject. There are four booleans plus the ints neoCountDownTime and noActionTime. parseJson
 * overwrites every field on each non-null call, falling back to false or 0. toJson writes only
 * true flags and non-zero ints, so defaults are expressed by leaving the key out, and a parse of
 * the output restores the same state.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdGlobalConfigInfo;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class NeoScanAggregationSceneConverter implements JsonParser {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        AdGlobalConfigInfo.NeoScanAggregationSceneInfo neoScanAggregationSceneInfo = (AdGlobalConfigInfo.NeoScanAggregationSceneInfo) jsonModel;
        // With a null json every field keeps its current value rather than being reset.
        if (json == null) {
            return;
        }
        // optBoolean yields true only for a boolean true or the string "true"; anything else,
        // including 1, gives false.
        neoScanAggregationSceneInfo.neoCountDownNeedSwipeTrigger = json.optBoolean(StringDecoder.decode(""));
        // optInt converts numbers and numeric strings. A value of 5.9 becomes 5, and a missing key
        // becomes 0.
        neoScanAggregationSceneInfo.neoCountDownTime = json.optInt(StringDecoder.decode(""));
        neoScanAggregationSceneInfo.noActionStopCountDown = json.optBoolean(StringDecoder.decode(""));
        neoScanAggregationSceneInfo.noActionTime = json.optInt(StringDecoder.decode(""));
        neoScanAggregationSceneInfo.guidSwipezShowMore = json.optBoolean(StringDecoder.decode(""));
        neoScanAggregationSceneInfo.mute = json.optBoolean(StringDecoder.decode(""));
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        JSONObject result;
        AdGlobalConfigInfo.NeoScanAggregationSceneInfo neoScanAggregationSceneInfo = (AdGlobalConfigInfo.NeoScanAggregationSceneInfo) jsonModel;
        if (json == null) {
            // Without a target a new object is built; otherwise keys are added to the caller's
            // object, and keys already present there are kept.
            result = new JSONObject();
        } else {
            result = json;
        }
        // Each flag is written only when true, e.g. mute false adds nothing.
        if (neoScanAggregationSceneInfo.neoCountDownNeedSwipeTrigger) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), neoScanAggregationSceneInfo.neoCountDownNeedSwipeTrigger);
        }
        // Ints are written only when non-zero, so neoCountDownTime 0 and a missing key look the
        // same to a reader.
        if (neoScanAggregationSceneInfo.neoCountDownTime != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), neoScanAggregationSceneInfo.neoCountDownTime);
        }
        if (neoScanAggregationSceneInfo.noActionStopCountDown) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), neoScanAggregationSceneInfo.noActionStopCountDown);
        }
        if (neoScanAggregationSceneInfo.noActionTime != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), neoScanAggregationSceneInfo.noActionTime);
        }
        if (neoScanAggregationSceneInfo.guidSwipezShowMore) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), neoScanAggregationSceneInfo.guidSwipezShowMore);
        }
        if (neoScanAggregationSceneInfo.mute) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), neoScanAggregationSceneInfo.mute);
        }
        return result;
    }
}
