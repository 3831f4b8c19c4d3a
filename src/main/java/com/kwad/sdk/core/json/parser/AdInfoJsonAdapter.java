/*
 * Copies the fields of an AdInfo.AdBaseInfo between the model and an org.json object in both
 * directions, with every key produced at run time by StringDecoder.decode. parseJson reads each
 * field with the opt getters, so a missing key falls back to zero, false, an empty string or a
 * decoded default, and it delegates the nested image size, AB params and H5 config to their own
 * parseJson. toJson casts the model and hands off to toJsonFields, which writes back under the
 * same keys. toJsonFields skips most zero, false, null and empty values, so re-parsing its output
 * gives those fields their parse defaults again. The round trip only holds while both directions
 * decode matching keys in step.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.ABParams;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no fields, so one instance can serve any number of models and calls.
 */
public final class AdInfoJsonAdapter implements JsonParser {

    @Override
    public final void parseJson(JsonModel jsonmodel, JSONObject jsonobject) {
        // The cast runs before the null check, so a model of any other type throws
        // ClassCastException even when jsonobject is null. With a null jsonobject, every field of
        // the model is left as it was.
        AdInfo.AdBaseInfo baseinfo = (AdInfo.AdBaseInfo) jsonmodel;
        if (jsonobject == null) {
            return;
        }
        
        // optLong and optInt return 0 when the key is missing or its value can't be converted to a
        // number. This matches toJsonFields leaving out zero values.
        baseinfo.creativeId = jsonobject.optLong(StringDecoder.decode(""));
        baseinfo.adSourceType = jsonobject.optInt(StringDecoder.decode(""));
        baseinfo.liveStreamId = jsonobject.optString(StringDecoder.decode(""));
        // optString returns "" for a missing key but the text "null" for a JSON null. This check
        // maps that "null", and also a real string "null", to "": for example {key: null} gives
        // liveStreamId "" rather than "null". The same guard follows every string field below.
        if (JSONObject.NULL.toString().equals(baseinfo.liveStreamId)) {
            baseinfo.liveStreamId = "";
        }
        baseinfo.universeLiveType = jsonobject.optInt(StringDecoder.decode(""));
        baseinfo.viewCount = jsonobject.optLong(StringDecoder.decode(""));
        baseinfo.sdkExtraData = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(baseinfo.sdkExtraData)) {
            baseinfo.sdkExtraData = "";
        }
        baseinfo.adDescription = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(baseinfo.adDescription)) {
            baseinfo.adDescription = "";
        }
        baseinfo.installAppLabel = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(baseinfo.installAppLabel)) {
            baseinfo.installAppLabel = "";
        }
        baseinfo.openAppLabel = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(baseinfo.openAppLabel)) {
            baseinfo.openAppLabel = "";
        }
        baseinfo.adMarkIcon = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(baseinfo.adMarkIcon)) {
            baseinfo.adMarkIcon = "";
        }
        baseinfo.adGrayMarkIcon = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(baseinfo.adGrayMarkIcon)) {
            baseinfo.adGrayMarkIcon = "";
        }
        baseinfo.adSourceDescription = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(baseinfo.adSourceDescription)) {
            baseinfo.adSourceDescription = "";
        }
        baseinfo.adOperationType = jsonobject.optInt(StringDecoder.decode(""));
        baseinfo.adActionDescription = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(baseinfo.adActionDescription)) {
            baseinfo.adActionDescription = "";
        }
        baseinfo.adActionBarColor = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(baseinfo.adActionBarColor)) {
            baseinfo.adActionBarColor = "";
        }
        baseinfo.adShowDuration = jsonobject.optInt(StringDecoder.decode(""));
        baseinfo.appName = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(baseinfo.appName)) {
            baseinfo.appName = "";
        }
        baseinfo.appIconUrl = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(baseinfo.appIconUrl)) {
            baseinfo.appIconUrl = "";
        }
        baseinfo.appPackageName = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(baseinfo.appPackageName)) {
            baseinfo.appPackageName = "";
        }
        baseinfo.appScore = jsonobject.optInt(StringDecoder.decode(""));
        baseinfo.appDownloadCountDesc = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(baseinfo.appDownloadCountDesc)) {
            baseinfo.appDownloadCountDesc = "";
        }
        baseinfo.appCategory = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(baseinfo.appCategory)) {
            baseinfo.appCategory = "";
        }
        baseinfo.appVersion = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(baseinfo.appVersion)) {
            baseinfo.appVersion = "";
        }
        baseinfo.corporationName = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(baseinfo.corporationName)) {
            baseinfo.corporationName = "";
        }
        baseinfo.packageSize = jsonobject.optLong(StringDecoder.decode(""));
        // A new list replaces any earlier one on every parse, so the field is never null and stays
        // empty when the key is missing or its value is not an array.
        baseinfo.appImageUrl = new ArrayList<>();
        String appImageUrlKey = StringDecoder.decode("");
        JSONArray imageUrls = jsonobject.optJSONArray(appImageUrlKey);
        if (imageUrls != null) {
            for (int i = 0; i < imageUrls.length(); i++) {
                // Elements must be JSON strings. The cast throws ClassCastException for a number,
                // an object or a JSON null, which ends parseJson with all later fields unset.
                baseinfo.appImageUrl.add((String) imageUrls.opt(i));
            }
        }
        // A fresh MaterialSize is created before parsing. optJSONObject passes null when the key
        // is missing or its value is not an object, and MaterialSize decides what to do with that.
        baseinfo.appImageSize = new AdInfo.MaterialSize();
        String appImageSizeKey = StringDecoder.decode("");
        baseinfo.appImageSize.parseJson(jsonobject.optJSONObject(appImageSizeKey));
        baseinfo.appDescription = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(baseinfo.appDescription)) {
            baseinfo.appDescription = "";
        }
        baseinfo.enableSkipAd = jsonobject.optInt(StringDecoder.decode(""));
        String adCacheSwitchKey = StringDecoder.decode("");
        String adCacheSwitchDefault = StringDecoder.decode("");
        // The fallback is a decoded string parsed as a decimal int, and text that is not a valid
        // int throws NumberFormatException here. Unlike most fields, the four cache values fall
        // back to this decoded value instead of optInt's implicit 0.
        baseinfo.adCacheSwitch = jsonobject.optInt(adCacheSwitchKey, new Integer(adCacheSwitchDefault).intValue());
        String adCacheSecondKey = StringDecoder.decode("");
        String adCacheSecondDefault = StringDecoder.decode("");
        // Same pattern for a long. new Long parses the decoded default and throws
        // NumberFormatException for non-numeric text or a number outside the long range.
        baseinfo.adCacheSecond = jsonobject.optLong(adCacheSecondKey, new Long(adCacheSecondDefault).longValue());
        String adCacheStrategyKey = StringDecoder.decode("");
        String adCacheStrategyDefault = StringDecoder.decode("");
        baseinfo.adCacheStrategy = jsonobject.optInt(adCacheStrategyKey, new Integer(adCacheStrategyDefault).intValue());
        String adCacheSizeKey = StringDecoder.decode("");
        String adCacheSizeDefault = StringDecoder.decode("");
        baseinfo.adCacheSize = jsonobject.optInt(adCacheSizeKey, new Integer(adCacheSizeDefault).intValue());
        baseinfo.skipSecond = jsonobject.optInt(StringDecoder.decode(""));
        baseinfo.ecpm = jsonobject.optInt(StringDecoder.decode(""));
        baseinfo.videoPlayedNS = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(baseinfo.videoPlayedNS)) {
            baseinfo.videoPlayedNS = "";
        }
        baseinfo.videoPlayedNSConfig = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(baseinfo.videoPlayedNSConfig)) {
            baseinfo.videoPlayedNSConfig = "";
        }
        baseinfo.productName = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(baseinfo.productName)) {
            baseinfo.productName = "";
        }
        // Assigned before the try so mABParams is never null after parsing. toJsonFields calls
        // mABParams.toJson() without checking for null.
        baseinfo.mABParams = new ABParams();
        // The AB params are stored as a JSON string; malformed content is ignored.
        try {
            // A missing key makes optString return "", and new JSONObject("") throws, so an absent
            // value also leaves the empty ABParams in place.
            baseinfo.mABParams.parseJson(new JSONObject(jsonobject.optString(StringDecoder.decode(""))));
        } catch (Exception e) {
        }
        baseinfo.showUrl = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(baseinfo.showUrl)) {
            baseinfo.showUrl = "";
        }
        baseinfo.clickUrl = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(baseinfo.clickUrl)) {
            baseinfo.clickUrl = "";
        }
        baseinfo.convUrl = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(baseinfo.convUrl)) {
            baseinfo.convUrl = "";
        }
        baseinfo.adAttributeType = jsonobject.optInt(StringDecoder.decode(""));
        // Like the image size, a fresh H5Config is always created, and it receives null when the
        // key is missing or its value is not an object.
        baseinfo.apiExpParam = new AdInfo.H5Config();
        String apiExpParamKey = StringDecoder.decode("");
        baseinfo.apiExpParam.parseJson(jsonobject.optJSONObject(apiExpParamKey));
        baseinfo.taskType = jsonobject.optInt(StringDecoder.decode(""));
        baseinfo.campaignType = jsonobject.optInt(StringDecoder.decode(""));
        baseinfo.itemType = jsonobject.optInt(StringDecoder.decode(""));
        baseinfo.industryFirstLevelId = jsonobject.optInt(StringDecoder.decode(""));
        // optBoolean gives false when the key is missing or its value is not a boolean.
        // toJsonFields writes these two flags only when they are true.
        baseinfo.extraClickReward = jsonobject.optBoolean(StringDecoder.decode(""));
        baseinfo.enableClientProofreadTime = jsonobject.optBoolean(StringDecoder.decode(""));
    }

    /**
     * Writes into the caller's object when one is given and returns that same instance; a null
     * target gets a new JSONObject. Numbers are skipped when 0, strings when null or empty, and
     * booleans when false. These mirror the parse defaults, so an omitted key parses back to the
     * same value.
     */
    private static JSONObject toJsonFields(AdInfo.AdBaseInfo adbaseinfo, JSONObject jsonobject) {
        if (jsonobject == null) {
            jsonobject = new JSONObject();
        }
        if (adbaseinfo.creativeId != 0L) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.creativeId);
        }
        if (adbaseinfo.adSourceType != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.adSourceType);
        }
        if (adbaseinfo.liveStreamId != null && !adbaseinfo.liveStreamId.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.liveStreamId);
        }
        if (adbaseinfo.universeLiveType != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.universeLiveType);
        }
        if (adbaseinfo.viewCount != 0L) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.viewCount);
        }
        if (adbaseinfo.sdkExtraData != null && !adbaseinfo.sdkExtraData.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.sdkExtraData);
        }
        if (adbaseinfo.adDescription != null && !adbaseinfo.adDescription.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.adDescription);
        }
        if (adbaseinfo.installAppLabel != null && !adbaseinfo.installAppLabel.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.installAppLabel);
        }
        if (adbaseinfo.openAppLabel != null && !adbaseinfo.openAppLabel.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.openAppLabel);
        }
        if (adbaseinfo.adMarkIcon != null && !adbaseinfo.adMarkIcon.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.adMarkIcon);
        }
        if (adbaseinfo.adGrayMarkIcon != null && !adbaseinfo.adGrayMarkIcon.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.adGrayMarkIcon);
        }
        if (adbaseinfo.adSourceDescription != null && !adbaseinfo.adSourceDescription.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.adSourceDescription);
        }
        if (adbaseinfo.adOperationType != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.adOperationType);
        }
        if (adbaseinfo.adActionDescription != null && !adbaseinfo.adActionDescription.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.adActionDescription);
        }
        if (adbaseinfo.adActionBarColor != null && !adbaseinfo.adActionBarColor.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.adActionBarColor);
        }
        if (adbaseinfo.adShowDuration != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.adShowDuration);
        }
        if (adbaseinfo.appName != null && !adbaseinfo.appName.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.appName);
        }
        if (adbaseinfo.appIconUrl != null && !adbaseinfo.appIconUrl.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.appIconUrl);
        }
        if (adbaseinfo.appPackageName != null && !adbaseinfo.appPackageName.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.appPackageName);
        }
        if (adbaseinfo.appScore != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.appScore);
        }
        if (adbaseinfo.appDownloadCountDesc != null && !adbaseinfo.appDownloadCountDesc.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.appDownloadCountDesc);
        }
        if (adbaseinfo.appCategory != null && !adbaseinfo.appCategory.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.appCategory);
        }
        if (adbaseinfo.appVersion != null && !adbaseinfo.appVersion.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.appVersion);
        }
        if (adbaseinfo.corporationName != null && !adbaseinfo.corporationName.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.corporationName);
        }
        if (adbaseinfo.packageSize != 0L) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.packageSize);
        }
        // The image list and both nested models go to JsonUtils without any check, so JsonUtils
        // decides how an empty list or a null model is written.
        JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.appImageUrl);
        JsonUtils.putJsonModel(jsonobject, StringDecoder.decode(""), adbaseinfo.appImageSize);
        if (adbaseinfo.appDescription != null && !adbaseinfo.appDescription.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.appDescription);
        }
        if (adbaseinfo.enableSkipAd != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.enableSkipAd);
        }
        // The four cache fields are always written, even when 0. parseJson falls back to a decoded
        // default rather than 0, so dropping a zero here would make a re-parse replace it with
        // that default.
        JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.adCacheSwitch);
        JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.adCacheSecond);
        JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.adCacheStrategy);
        JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.adCacheSize);
        if (adbaseinfo.skipSecond != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.skipSecond);
        }
        if (adbaseinfo.ecpm != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.ecpm);
        }
        if (adbaseinfo.videoPlayedNS != null && !adbaseinfo.videoPlayedNS.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.videoPlayedNS);
        }
        if (adbaseinfo.videoPlayedNSConfig != null && !adbaseinfo.videoPlayedNSConfig.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.videoPlayedNSConfig);
        }
        if (adbaseinfo.productName != null && !adbaseinfo.productName.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.productName);
        }
        // AB params are written as a JSON string rather than a nested object, matching parseJson,
        // which builds a JSONObject from that string value.
        JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.mABParams.toJson().toString());
        if (adbaseinfo.showUrl != null && !adbaseinfo.showUrl.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.showUrl);
        }
        if (adbaseinfo.clickUrl != null && !adbaseinfo.clickUrl.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.clickUrl);
        }
        if (adbaseinfo.convUrl != null && !adbaseinfo.convUrl.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.convUrl);
        }
        if (adbaseinfo.adAttributeType != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.adAttributeType);
        }
        JsonUtils.putJsonModel(jsonobject, StringDecoder.decode(""), adbaseinfo.apiExpParam);
        if (adbaseinfo.taskType != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.taskType);
        }
        if (adbaseinfo.campaignType != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.campaignType);
        }
        if (adbaseinfo.itemType != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.itemType);
        }
        if (adbaseinfo.industryFirstLevelId != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.industryFirstLevelId);
        }
        if (adbaseinfo.extraClickReward) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.extraClickReward);
        }
        if (adbaseinfo.enableClientProofreadTime) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), adbaseinfo.enableClientProofreadTime);
        }
        return jsonobject;
    }

    @Override
    public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
        // The same ClassCastException rule applies as in parseJson. All field writing happens in
        // toJsonFields.
        AdInfo.AdBaseInfo baseinfo = (AdInfo.AdBaseInfo) jsonmodel;
        return toJsonFields(baseinfo, jsonobject);
    }
}
