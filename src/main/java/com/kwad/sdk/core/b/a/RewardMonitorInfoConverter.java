/*
 * Converts a RewardMonitorInfo to and from a JSONObject for the ModelConverter interface; readJson
 * and writeJson cast the model and hand off to private static helpers. Each field maps to one key
 * returned by StringDecoder.decode. Reading turns missing entries into 0, false or an empty
 * string, and writing omits fields that hold exactly those values. As a result, a write followed
 * by a read restores every field listed, and no field here is written unconditionally.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.components.ad.reward.monitor.RewardMonitorInfo;
import com.kwad.sdk.core.ConvertibleModel;
import com.kwad.sdk.core.ModelConverter;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

/**
 * Holds no state, so one instance can convert any number of models.
 */
public final class RewardMonitorInfoConverter implements ModelConverter {
    @Override
    public final void readJson(ConvertibleModel model, JSONObject json) {
        a((RewardMonitorInfo) model, json);
    }

    @Override
    public final JSONObject writeJson(ConvertibleModel model, JSONObject json) {
        return b((RewardMonitorInfo) model, json);
    }

    /**
     * Does nothing for a null object. Otherwise it reassigns each listed field, so values from an
     * earlier read are replaced rather than merged. Ints and longs missing from the JSON become 0,
     * booleans false and strings empty.
     */
    private static void a(RewardMonitorInfo rewardMonitorInfo, JSONObject json) {
        if (json != null) {
            rewardMonitorInfo.loadType = json.optInt(StringDecoder.decode(""));
            rewardMonitorInfo.loadStatus = json.optInt(StringDecoder.decode(""));
            rewardMonitorInfo.adCount = json.optInt(StringDecoder.decode(""));
            rewardMonitorInfo.loadDataDuration = json.optLong(StringDecoder.decode(""));
            rewardMonitorInfo.downloadDuration = json.optLong(StringDecoder.decode(""));
            rewardMonitorInfo.totalDuration = json.optLong(StringDecoder.decode(""));
            rewardMonitorInfo.downloadType = json.optInt(StringDecoder.decode(""));
            rewardMonitorInfo.downloadSize = json.optLong(StringDecoder.decode(""));
            rewardMonitorInfo.creativeId = json.optLong(StringDecoder.decode(""));
            rewardMonitorInfo.videoUrl = json.optString(StringDecoder.decode(""));
            // optString yields the text "null" for a JSON null value. Mapping that to "" keeps the
            // write side, which drops empty strings, from sending the literal back.
            // materialRenderType, callbackType and interceptReason repeat this check, and a real
            // value spelled "null" is cleared as well.
            if (JSONObject.NULL.toString().equals(rewardMonitorInfo.videoUrl)) {
                rewardMonitorInfo.videoUrl = "";
            }
            rewardMonitorInfo.videoDuration = json.optLong(StringDecoder.decode(""));
            rewardMonitorInfo.dataLoadInterval = json.optLong(StringDecoder.decode(""));
            rewardMonitorInfo.dataDownloadInterval = json.optLong(StringDecoder.decode(""));
            rewardMonitorInfo.adSceneType = json.optInt(StringDecoder.decode(""));
            rewardMonitorInfo.renderDuration = json.optLong(StringDecoder.decode(""));
            rewardMonitorInfo.currentDuration = json.optLong(StringDecoder.decode(""));
            rewardMonitorInfo.pageStatus = json.optInt(StringDecoder.decode(""));
            rewardMonitorInfo.rewardType = json.optInt(StringDecoder.decode(""));
            rewardMonitorInfo.taskType = json.optInt(StringDecoder.decode(""));
            rewardMonitorInfo.taskStep = json.optInt(StringDecoder.decode(""));
            rewardMonitorInfo.posId = json.optLong(StringDecoder.decode(""));
            rewardMonitorInfo.materialType = json.optInt(StringDecoder.decode(""));
            rewardMonitorInfo.materialRenderType = json.optString(StringDecoder.decode(""));
            if (JSONObject.NULL.toString().equals(rewardMonitorInfo.materialRenderType)) {
                rewardMonitorInfo.materialRenderType = "";
            }
            rewardMonitorInfo.operationType = json.optInt(StringDecoder.decode(""));
            rewardMonitorInfo.tkRenderType = json.optInt(StringDecoder.decode(""));
            rewardMonitorInfo.callbackType = json.optString(StringDecoder.decode(""));
            if (JSONObject.NULL.toString().equals(rewardMonitorInfo.callbackType)) {
                rewardMonitorInfo.callbackType = "";
            }
            // optBoolean gives false for a missing or unreadable entry, which matches the write
            // side emitting only true.
            rewardMonitorInfo.enableRewardLayoutOptimise = json.optBoolean(StringDecoder.decode(""));
            rewardMonitorInfo.enableFullscreenLayoutOptimise = json.optBoolean(StringDecoder.decode(""));
            rewardMonitorInfo.rewardTaskType = json.optInt(StringDecoder.decode(""));
            rewardMonitorInfo.interceptReason = json.optString(StringDecoder.decode(""));
            if (JSONObject.NULL.toString().equals(rewardMonitorInfo.interceptReason)) {
                rewardMonitorInfo.interceptReason = "";
            }
        }
    }

    /**
     * Adds only non-default values: non-zero numbers, true booleans, and strings that are neither
     * null nor empty. For example, a model with loadType 2 and loadStatus 0 writes only the
     * loadType key, and reading that back gives loadType 2 and loadStatus 0.
     */
    private static JSONObject b(RewardMonitorInfo rewardMonitorInfo, JSONObject json) {
        // Without a caller object a new one is created. With one, keys are added to it and the
        // same instance is returned, and any key skipped below keeps whatever that object already
        // held.
        if (json == null) {
            json = new JSONObject();
        }
        if (rewardMonitorInfo.loadType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), rewardMonitorInfo.loadType);
        }
        if (rewardMonitorInfo.loadStatus != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), rewardMonitorInfo.loadStatus);
        }
        if (rewardMonitorInfo.adCount != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), rewardMonitorInfo.adCount);
        }
        if (rewardMonitorInfo.loadDataDuration != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), rewardMonitorInfo.loadDataDuration);
        }
        if (rewardMonitorInfo.downloadDuration != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), rewardMonitorInfo.downloadDuration);
        }
        if (rewardMonitorInfo.totalDuration != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), rewardMonitorInfo.totalDuration);
        }
        if (rewardMonitorInfo.downloadType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), rewardMonitorInfo.downloadType);
        }
        if (rewardMonitorInfo.downloadSize != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), rewardMonitorInfo.downloadSize);
        }
        if (rewardMonitorInfo.creativeId != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), rewardMonitorInfo.creativeId);
        }
        // The field is copied to a local before the test; the null check must come before equals,
        // or a null string would throw.
        String videoUrl = rewardMonitorInfo.videoUrl;
        if (videoUrl != null && !videoUrl.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), rewardMonitorInfo.videoUrl);
        }
        if (rewardMonitorInfo.videoDuration != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), rewardMonitorInfo.videoDuration);
        }
        if (rewardMonitorInfo.dataLoadInterval != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), rewardMonitorInfo.dataLoadInterval);
        }
        if (rewardMonitorInfo.dataDownloadInterval != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), rewardMonitorInfo.dataDownloadInterval);
        }
        if (rewardMonitorInfo.adSceneType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), rewardMonitorInfo.adSceneType);
        }
        if (rewardMonitorInfo.renderDuration != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), rewardMonitorInfo.renderDuration);
        }
        if (rewardMonitorInfo.currentDuration != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), rewardMonitorInfo.currentDuration);
        }
        if (rewardMonitorInfo.pageStatus != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), rewardMonitorInfo.pageStatus);
        }
        if (rewardMonitorInfo.rewardType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), rewardMonitorInfo.rewardType);
        }
        if (rewardMonitorInfo.taskType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), rewardMonitorInfo.taskType);
        }
        if (rewardMonitorInfo.taskStep != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), rewardMonitorInfo.taskStep);
        }
        if (rewardMonitorInfo.posId != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), rewardMonitorInfo.posId);
        }
        if (rewardMonitorInfo.materialType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), rewardMonitorInfo.materialType);
        }
        // Same empty-or-null test as videoUrl, so an empty materialRenderType is not written and
        // reads back as "".
        String materialRenderType = rewardMonitorInfo.materialRenderType;
        if (materialRenderType != null && !materialRenderType.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), rewardMonitorInfo.materialRenderType);
        }
        if (rewardMonitorInfo.operationType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), rewardMonitorInfo.operationType);
        }
        if (rewardMonitorInfo.tkRenderType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), rewardMonitorInfo.tkRenderType);
        }
        String callbackType = rewardMonitorInfo.callbackType;
        if (callbackType != null && !callbackType.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), rewardMonitorInfo.callbackType);
        }
        // A false flag is left out and reads back as false, so it needs no key.
        if (rewardMonitorInfo.enableRewardLayoutOptimise) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), rewardMonitorInfo.enableRewardLayoutOptimise);
        }
        if (rewardMonitorInfo.enableFullscreenLayoutOptimise) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), rewardMonitorInfo.enableFullscreenLayoutOptimise);
        }
        if (rewardMonitorInfo.rewardTaskType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), rewardMonitorInfo.rewardTaskType);
        }
        // interceptReason is written last, and only when non-empty, matching its position as the
        // final read.
        String interceptReason = rewardMonitorInfo.interceptReason;
        if (interceptReason != null && !interceptReason.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), rewardMonitorInfo.interceptReason);
        }
        // Returns the object that was filled, which is the caller's own instance when one was
        // passed.
        return json;
    }
}
