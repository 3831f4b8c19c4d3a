/*
 * Reads and writes a FeedPageInfo monitoring record as JSON. The record holds status, count and
 * duration numbers, three strings and a nested list of FeedPageInfo.MaterialInfo. fillFields
 * overwrites every scalar field using the optInt, optLong and optString defaults, turns a literal
 * "null" string into an empty one, and rebuilds the material list from a JSON array. writeFields
 * is the inverse: it leaves out zero numbers and empty strings but always writes the list. Both
 * private helpers are reached only through the two JsonParser methods, which cast the JsonModel
 * argument first.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.feed.monitor.FeedPageInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FeedPageInfoConverter implements JsonParser {
    @Override
    public final void parseJson(JsonModel obj, JSONObject json) {
        // The cast throws ClassCastException if obj is not a FeedPageInfo.
        fillFields((FeedPageInfo) obj, json);
    }

    @Override
    public final JSONObject toJson(JsonModel obj, JSONObject json) {
        return writeFields((FeedPageInfo) obj, json);
    }

    private static void fillFields(FeedPageInfo feedPageInfo, JSONObject jSONObject) {
        // A null JSON object returns before anything is touched, so materialInfoList keeps
        // whatever it held before.
        if (jSONObject == null) {
            return;
        }
        feedPageInfo.status = jSONObject.optInt(StringDecoder.decode(""));
        feedPageInfo.loadStatus = jSONObject.optInt(StringDecoder.decode(""));
        feedPageInfo.adNum = jSONObject.optInt(StringDecoder.decode(""));
        feedPageInfo.type = jSONObject.optInt(StringDecoder.decode(""));
        // loadType is read as a long, unlike the int type fields around it, and writeFields writes
        // it back as the same long.
        feedPageInfo.loadType = jSONObject.optLong(StringDecoder.decode(""));
        feedPageInfo.loadDataDuration = jSONObject.optLong(StringDecoder.decode(""));
        feedPageInfo.resourceLoadDuration = jSONObject.optLong(StringDecoder.decode(""));
        feedPageInfo.materialType = jSONObject.optInt(StringDecoder.decode(""));
        // optString gives "" for a missing key, but for an explicit JSON null it gives the text
        // "null". The check that follows maps that text to "", so a JSON null never appears as a
        // four-letter string; a real string "null" is cleared in the same way.
        feedPageInfo.materialUrl = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(feedPageInfo.materialUrl)) {
            feedPageInfo.materialUrl = "";
        }
        feedPageInfo.renderDuration = jSONObject.optLong(StringDecoder.decode(""));
        feedPageInfo.renderType = jSONObject.optInt(StringDecoder.decode(""));
        feedPageInfo.expectedRenderType = jSONObject.optInt(StringDecoder.decode(""));
        feedPageInfo.convertDuration = jSONObject.optLong(StringDecoder.decode(""));
        feedPageInfo.extMsg = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(feedPageInfo.extMsg)) {
            feedPageInfo.extMsg = "";
        }
        feedPageInfo.abParams = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(feedPageInfo.abParams)) {
            feedPageInfo.abParams = "";
        }
        feedPageInfo.callbackType = jSONObject.optInt(StringDecoder.decode(""));
        // The list is replaced with a new empty one before reading. A missing or non-array value
        // therefore leaves an empty list, never null and never the previous entries.
        feedPageInfo.materialInfoList = new ArrayList<>();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode(""));
        if (optJSONArray != null) {
            // Each array slot becomes one MaterialInfo, kept in array order. optJSONObject(i)
            // returns null for a slot that is not an object, and that null is passed to
            // MaterialInfo.parseJson as it is.
            for (int i = 0; i < optJSONArray.length(); i++) {
                FeedPageInfo.MaterialInfo materialInfo = new FeedPageInfo.MaterialInfo();
                materialInfo.parseJson(optJSONArray.optJSONObject(i));
                feedPageInfo.materialInfoList.add(materialInfo);
            }
        }
    }

    private static JSONObject writeFields(FeedPageInfo feedPageInfo, JSONObject jSONObject) {
        // A null target is replaced by a new JSONObject, so callers may pass null to get a fresh
        // result.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Numeric fields are written only when non-zero. fillFields reads a missing key back as 0,
        // so a round trip keeps these values.
        if (feedPageInfo.status != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), feedPageInfo.status);
        }
        if (feedPageInfo.loadStatus != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), feedPageInfo.loadStatus);
        }
        if (feedPageInfo.adNum != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), feedPageInfo.adNum);
        }
        if (feedPageInfo.type != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), feedPageInfo.type);
        }
        if (feedPageInfo.loadType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), feedPageInfo.loadType);
        }
        if (feedPageInfo.loadDataDuration != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), feedPageInfo.loadDataDuration);
        }
        if (feedPageInfo.resourceLoadDuration != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), feedPageInfo.resourceLoadDuration);
        }
        if (feedPageInfo.materialType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), feedPageInfo.materialType);
        }
        // String fields are written only when they are non-null and non-empty. fillFields reads
        // both of those states back as "".
        if (feedPageInfo.materialUrl != null && !feedPageInfo.materialUrl.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), feedPageInfo.materialUrl);
        }
        if (feedPageInfo.renderDuration != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), feedPageInfo.renderDuration);
        }
        if (feedPageInfo.renderType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), feedPageInfo.renderType);
        }
        if (feedPageInfo.expectedRenderType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), feedPageInfo.expectedRenderType);
        }
        if (feedPageInfo.convertDuration != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), feedPageInfo.convertDuration);
        }
        if (feedPageInfo.extMsg != null && !feedPageInfo.extMsg.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), feedPageInfo.extMsg);
        }
        if (feedPageInfo.abParams != null && !feedPageInfo.abParams.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), feedPageInfo.abParams);
        }
        if (feedPageInfo.callbackType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), feedPageInfo.callbackType);
        }
        // The material list is written with no guard, so it is passed to JsonUtils.putValue even
        // when it is empty or null.
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), feedPageInfo.materialInfoList);
        return jSONObject;
    }
}
