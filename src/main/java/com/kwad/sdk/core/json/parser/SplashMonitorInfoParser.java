/*
 * Copies a splash monitoring record between a SplashMonitorInfo and a JSONObject in both
 * directions. Reads use org.json's opt getters and writes go through JsonUtils.putValue, with
 * every key produced by StringDecoder.decode at the moment it is used. parseJson and toJson only
 * cast the model and hand off to the static readFields and writeFields, which share no state and
 * need no call order. The writer drops zero numbers, false flags and null or empty strings.
 * readFields turns each missing key back into 0, false or an empty string, so those defaults
 * survive a round trip even though they never appear in the output.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.splashscreen.monitor.SplashMonitorInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SplashMonitorInfoParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        // The cast throws ClassCastException when the model is not a SplashMonitorInfo; a null
        // json leaves every field of the model as it was.
        readFields((SplashMonitorInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        // Returns the object it was given, with keys added, or a new JSONObject when json is null.
        return writeFields((SplashMonitorInfo) model, json);
    }

    /**
     * Assigns every field on each call, so an absent key gives 0, false or an empty string and an
     * absent array gives an empty list; values already in a reused model are overwritten rather
     * than kept.
     */
    private static void readFields(SplashMonitorInfo splashMonitorInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // optInt also converts numeric strings and doubles, so "7" or 7.9 both give 7, and
        // anything unconvertible gives 0.
        splashMonitorInfo.status = json.optInt(StringDecoder.decode(""));
        splashMonitorInfo.type = json.optInt(StringDecoder.decode(""));
        splashMonitorInfo.preloadId = json.optString(StringDecoder.decode(""));
        // For a JSON null value, optString returns the text "null"; this maps it, and a literal
        // "null" string too, to an empty string so that writeFields later leaves the key out.
        if (JSONObject.NULL.toString().equals(splashMonitorInfo.preloadId)) {
            splashMonitorInfo.preloadId = "";
        }
        splashMonitorInfo.checkStatus = json.optInt(StringDecoder.decode(""));
        // Timing values are read as long; a fractional number such as 12.8 is truncated to 12 by
        // optLong.
        splashMonitorInfo.loadDataTime = json.optLong(StringDecoder.decode(""));
        splashMonitorInfo.beforeLoadDataTime = json.optLong(StringDecoder.decode(""));
        splashMonitorInfo.checkDataTime = json.optLong(StringDecoder.decode(""));
        splashMonitorInfo.loadAndCheckDataTime = json.optLong(StringDecoder.decode(""));
        splashMonitorInfo.costTime = json.optLong(StringDecoder.decode(""));
        // A fresh list is assigned before the lookup, so ids is never null after parsing, only
        // empty when the key is missing or holds no array.
        splashMonitorInfo.ids = new ArrayList();
        JSONArray idsArray = json.optJSONArray(StringDecoder.decode(""));
        if (idsArray != null) {
            for (int i = 0; i < idsArray.length(); i++) {
                // Each element must be a String object; a number or a JSON null element fails the
                // cast with ClassCastException and stops parsing partway, leaving earlier fields
                // set.
                splashMonitorInfo.ids.add((String) idsArray.opt(i));
            }
        }
        splashMonitorInfo.count = json.optInt(StringDecoder.decode(""));
        splashMonitorInfo.cacheValidTime = json.optLong(StringDecoder.decode(""));
        splashMonitorInfo.size = json.optLong(StringDecoder.decode(""));
        splashMonitorInfo.url = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(splashMonitorInfo.url)) {
            splashMonitorInfo.url = "";
        }
        splashMonitorInfo.creativeId = json.optLong(StringDecoder.decode(""));
        splashMonitorInfo.materialType = json.optInt(StringDecoder.decode(""));
        splashMonitorInfo.totalCount = json.optInt(StringDecoder.decode(""));
        // Same pattern as ids: a new list every call, filled only when the key holds an array of
        // strings.
        splashMonitorInfo.creativeIds = new ArrayList();
        JSONArray creativeIdsArray = json.optJSONArray(StringDecoder.decode(""));
        if (creativeIdsArray != null) {
            for (int i = 0; i < creativeIdsArray.length(); i++) {
                splashMonitorInfo.creativeIds.add((String) creativeIdsArray.opt(i));
            }
        }
        // Same pattern again, filling preloadIds from its array.
        splashMonitorInfo.preloadIds = new ArrayList();
        JSONArray preloadIdsArray = json.optJSONArray(StringDecoder.decode(""));
        if (preloadIdsArray != null) {
            for (int i = 0; i < preloadIdsArray.length(); i++) {
                splashMonitorInfo.preloadIds.add((String) preloadIdsArray.opt(i));
            }
        }
        splashMonitorInfo.posId = json.optLong(StringDecoder.decode(""));
        splashMonitorInfo.viewSource = json.optInt(StringDecoder.decode(""));
        splashMonitorInfo.elementTypes = new ArrayList();
        JSONArray elementTypesArray = json.optJSONArray(StringDecoder.decode(""));
        if (elementTypesArray != null) {
            for (int i = 0; i < elementTypesArray.length(); i++) {
                // Here each element must be an Integer object; any other element type fails the
                // cast with ClassCastException.
                splashMonitorInfo.elementTypes.add((Integer) elementTypesArray.opt(i));
            }
        }
        splashMonitorInfo.interactiveStyle = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(splashMonitorInfo.interactiveStyle)) {
            splashMonitorInfo.interactiveStyle = "";
        }
        splashMonitorInfo.interactivityDefaultStyle = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(splashMonitorInfo.interactivityDefaultStyle)) {
            splashMonitorInfo.interactivityDefaultStyle = "";
        }
        splashMonitorInfo.showEndTime = json.optLong(StringDecoder.decode(""));
        // optBoolean accepts a JSON boolean or the strings true and false in any case; anything
        // else, or a missing key, gives false.
        splashMonitorInfo.isRotateComposeTimeout = json.optBoolean(StringDecoder.decode(""));
        splashMonitorInfo.tkDefaultTimeout = json.optLong(StringDecoder.decode(""));
        splashMonitorInfo.soSource = json.optInt(StringDecoder.decode(""));
        splashMonitorInfo.soLoadTime = json.optLong(StringDecoder.decode(""));
        splashMonitorInfo.offlineSource = json.optInt(StringDecoder.decode(""));
        splashMonitorInfo.offlineLoadTime = json.optLong(StringDecoder.decode(""));
        splashMonitorInfo.tkFileLoadTime = json.optLong(StringDecoder.decode(""));
        splashMonitorInfo.tkInitTime = json.optLong(StringDecoder.decode(""));
        splashMonitorInfo.tkRenderTime = json.optLong(StringDecoder.decode(""));
        splashMonitorInfo.nativeLoadTime = json.optLong(StringDecoder.decode(""));
        splashMonitorInfo.isWebTimeout = json.optBoolean(StringDecoder.decode(""));
        splashMonitorInfo.webLoadTime = json.optLong(StringDecoder.decode(""));
        // Same null-to-empty handling as preloadId, so a JSON null templateId is not written back
        // as "null".
        splashMonitorInfo.templateId = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(splashMonitorInfo.templateId)) {
            splashMonitorInfo.templateId = "";
        }
        splashMonitorInfo.templateVersionCode = json.optInt(StringDecoder.decode(""));
        splashMonitorInfo.tkTotalTime = json.optLong(StringDecoder.decode(""));
        splashMonitorInfo.actionType = json.optInt(StringDecoder.decode(""));
        splashMonitorInfo.callbackType = json.optInt(StringDecoder.decode(""));
        // Both type codes are read as long to match their fields, unlike actionType and
        // callbackType, which are int.
        splashMonitorInfo.tkRenderType = json.optLong(StringDecoder.decode(""));
        splashMonitorInfo.loadProcessType = json.optLong(StringDecoder.decode(""));
    }

    /**
     * Writes into the caller's object when one is given, so keys it already holds that this method
     * does not touch remain in the result.
     */
    private static JSONObject writeFields(SplashMonitorInfo splashMonitorInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // A zero number is treated as unset and left out; since readFields turns a missing key
        // back into 0, a stored 0 and an absent key read back the same.
        if (splashMonitorInfo.status != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), splashMonitorInfo.status);
        }
        if (splashMonitorInfo.type != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), splashMonitorInfo.type);
        }
        String preloadId = splashMonitorInfo.preloadId;
        // Null and empty strings are both skipped; readFields turns the missing key into an empty
        // string, so a null preloadId comes back as "".
        if (preloadId != null && !preloadId.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), splashMonitorInfo.preloadId);
        }
        if (splashMonitorInfo.checkStatus != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), splashMonitorInfo.checkStatus);
        }
        if (splashMonitorInfo.loadDataTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), splashMonitorInfo.loadDataTime);
        }
        if (splashMonitorInfo.beforeLoadDataTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), splashMonitorInfo.beforeLoadDataTime);
        }
        if (splashMonitorInfo.checkDataTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), splashMonitorInfo.checkDataTime);
        }
        if (splashMonitorInfo.loadAndCheckDataTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), splashMonitorInfo.loadAndCheckDataTime);
        }
        if (splashMonitorInfo.costTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), splashMonitorInfo.costTime);
        }
        // The list is passed to putValue with no null or emptiness check, unlike the scalar fields
        // around it.
        JsonUtils.putValue(json, StringDecoder.decode(""), splashMonitorInfo.ids);
        if (splashMonitorInfo.count != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), splashMonitorInfo.count);
        }
        if (splashMonitorInfo.cacheValidTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), splashMonitorInfo.cacheValidTime);
        }
        if (splashMonitorInfo.size != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), splashMonitorInfo.size);
        }
        String url = splashMonitorInfo.url;
        if (url != null && !url.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), splashMonitorInfo.url);
        }
        if (splashMonitorInfo.creativeId != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), splashMonitorInfo.creativeId);
        }
        if (splashMonitorInfo.materialType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), splashMonitorInfo.materialType);
        }
        if (splashMonitorInfo.totalCount != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), splashMonitorInfo.totalCount);
        }
        // creativeIds and preloadIds, like ids, go to putValue unconditionally.
        JsonUtils.putValue(json, StringDecoder.decode(""), splashMonitorInfo.creativeIds);
        JsonUtils.putValue(json, StringDecoder.decode(""), splashMonitorInfo.preloadIds);
        if (splashMonitorInfo.posId != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), splashMonitorInfo.posId);
        }
        if (splashMonitorInfo.viewSource != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), splashMonitorInfo.viewSource);
        }
        JsonUtils.putValue(json, StringDecoder.decode(""), splashMonitorInfo.elementTypes);
        String interactiveStyle = splashMonitorInfo.interactiveStyle;
        if (interactiveStyle != null && !interactiveStyle.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), splashMonitorInfo.interactiveStyle);
        }
        String interactivityDefaultStyle = splashMonitorInfo.interactivityDefaultStyle;
        if (interactivityDefaultStyle != null && !interactivityDefaultStyle.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), splashMonitorInfo.interactivityDefaultStyle);
        }
        if (splashMonitorInfo.showEndTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), splashMonitorInfo.showEndTime);
        }
        // Only true is written; false is the default that readFields restores for a missing key.
        if (splashMonitorInfo.isRotateComposeTimeout) {
            JsonUtils.putValue(json, StringDecoder.decode(""), splashMonitorInfo.isRotateComposeTimeout);
        }
        if (splashMonitorInfo.tkDefaultTimeout != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), splashMonitorInfo.tkDefaultTimeout);
        }
        if (splashMonitorInfo.soSource != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), splashMonitorInfo.soSource);
        }
        if (splashMonitorInfo.soLoadTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), splashMonitorInfo.soLoadTime);
        }
        if (splashMonitorInfo.offlineSource != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), splashMonitorInfo.offlineSource);
        }
        if (splashMonitorInfo.offlineLoadTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), splashMonitorInfo.offlineLoadTime);
        }
        if (splashMonitorInfo.tkFileLoadTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), splashMonitorInfo.tkFileLoadTime);
        }
        if (splashMonitorInfo.tkInitTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), splashMonitorInfo.tkInitTime);
        }
        if (splashMonitorInfo.tkRenderTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), splashMonitorInfo.tkRenderTime);
        }
        if (splashMonitorInfo.nativeLoadTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), splashMonitorInfo.nativeLoadTime);
        }
        if (splashMonitorInfo.isWebTimeout) {
            JsonUtils.putValue(json, StringDecoder.decode(""), splashMonitorInfo.isWebTimeout);
        }
        if (splashMonitorInfo.webLoadTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), splashMonitorInfo.webLoadTime);
        }
        String templateId = splashMonitorInfo.templateId;
        if (templateId != null && !templateId.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), splashMonitorInfo.templateId);
        }
        if (splashMonitorInfo.templateVersionCode != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), splashMonitorInfo.templateVersionCode);
        }
        if (splashMonitorInfo.tkTotalTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), splashMonitorInfo.tkTotalTime);
        }
        if (splashMonitorInfo.actionType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), splashMonitorInfo.actionType);
        }
        if (splashMonitorInfo.callbackType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), splashMonitorInfo.callbackType);
        }
        if (splashMonitorInfo.tkRenderType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), splashMonitorInfo.tkRenderType);
        }
        if (splashMonitorInfo.loadProcessType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), splashMonitorInfo.loadProcessType);
        }
        // Returns the same object it wrote into, or the one created at the top.
        return json;
    }
}
