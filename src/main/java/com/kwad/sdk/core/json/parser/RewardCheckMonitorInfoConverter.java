/*
 * Serializes the check type, request status, code, creative id, data load interval, position id
 * and environment type of RewardCheckMonitorInfo to and from a flat JSONObject. fromJson copies
 * each key straight into its field, and toJson mirrors it in the same order, writing a field only
 * when it is not zero. Because optInt and optLong default to 0, an omitted key reads back as 0, so
 * zero and absent count as the same value. Any model that is not a RewardCheckMonitorInfo makes
 * the casts in parseJson and toJson throw ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.check.RewardCheckMonitorInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class RewardCheckMonitorInfoConverter implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        fromJson((RewardCheckMonitorInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((RewardCheckMonitorInfo) model, json);
    }

    private static void fromJson(RewardCheckMonitorInfo rewardCheckMonitorInfo, JSONObject json) {
        // With null input nothing is reset, and fields keep whatever the caller set before.
        if (json == null) {
            return;
        }
        rewardCheckMonitorInfo.checkType = json.optInt(StringDecoder.decode(""));
        rewardCheckMonitorInfo.requestStatus = json.optInt(StringDecoder.decode(""));
        rewardCheckMonitorInfo.code = json.optInt(StringDecoder.decode(""));
        // creativeId, dataLoadInterval and posId are read with optLong and the rest with optInt; a
        // type change in the model needs the matching getter change here and the matching field in
        // toJson.
        rewardCheckMonitorInfo.creativeId = json.optLong(StringDecoder.decode(""));
        rewardCheckMonitorInfo.dataLoadInterval = json.optLong(StringDecoder.decode(""));
        rewardCheckMonitorInfo.posId = json.optLong(StringDecoder.decode(""));
        rewardCheckMonitorInfo.enviType = json.optInt(StringDecoder.decode(""));
    }

    private static JSONObject toJson(RewardCheckMonitorInfo rewardCheckMonitorInfo, JSONObject json) {
        // A caller can pass an existing object to have these keys added to it; otherwise a new one
        // is made.
        if (json == null) {
            json = new JSONObject();
        }
        // For example, checkType 0 with code 5 produces an object holding only the code key.
        if (rewardCheckMonitorInfo.checkType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), rewardCheckMonitorInfo.checkType);
        }
        if (rewardCheckMonitorInfo.requestStatus != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), rewardCheckMonitorInfo.requestStatus);
        }
        if (rewardCheckMonitorInfo.code != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), rewardCheckMonitorInfo.code);
        }
        if (rewardCheckMonitorInfo.creativeId != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), rewardCheckMonitorInfo.creativeId);
        }
        if (rewardCheckMonitorInfo.dataLoadInterval != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), rewardCheckMonitorInfo.dataLoadInterval);
        }
        if (rewardCheckMonitorInfo.posId != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), rewardCheckMonitorInfo.posId);
        }
        if (rewardCheckMonitorInfo.enviType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), rewardCheckMonitorInfo.enviType);
        }
        return json;
    }
}
