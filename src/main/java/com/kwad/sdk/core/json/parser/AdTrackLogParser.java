/*
 * Maps an AdTrackLog to and from a JSONObject: three strings (templateId, sceneId, apiSdkVersion)
 * and twelve int fields, each under a key from StringDecoder.decode. parseJson and toJson cast the
 * JsonModel to AdTrackLog and hand off, so any other model type throws ClassCastException. Parsing
 * uses org.json's opt defaults, and serializing skips exactly those defaults (null or empty
 * strings and zero ints), so whatever is left out reads back as the same default.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.report.AdTrackLog;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class AdTrackLogParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        parseAdTrackLog((AdTrackLog) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toAdTrackLogJson((AdTrackLog) model, json);
    }

    /**
     * A null json returns at once and leaves all fields unchanged; otherwise every field is
     * overwritten, with missing keys giving 0 or an empty string.
     */
    private static void parseAdTrackLog(AdTrackLog adTrackLog, JSONObject json) {
        if (json == null) {
            return;
        }
        // optString returns an explicit JSON null as the text of JSONObject.NULL, and this check
        // turns that into an empty string; sceneId and apiSdkVersion get the same treatment.
        adTrackLog.templateId = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adTrackLog.templateId)) {
            adTrackLog.templateId = "";
        }
        adTrackLog.sceneId = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adTrackLog.sceneId)) {
            adTrackLog.sceneId = "";
        }
        // optInt also converts numeric strings and truncates doubles, so 2.9 reads as 2, while
        // anything else reads as 0.
        adTrackLog.preLandingPageSwitch = json.optInt(StringDecoder.decode(""));
        adTrackLog.preLandingPageShowType = json.optInt(StringDecoder.decode(""));
        adTrackLog.adLiveSwitch = json.optInt(StringDecoder.decode(""));
        adTrackLog.adTkLiveSwitch = json.optInt(StringDecoder.decode(""));
        adTrackLog.adLiveComponentReady = json.optInt(StringDecoder.decode(""));
        adTrackLog.serverCheckSwitch = json.optInt(StringDecoder.decode(""));
        adTrackLog.rewardAdvanceSwitch = json.optInt(StringDecoder.decode(""));
        adTrackLog.rewardSkipShowTime = json.optInt(StringDecoder.decode(""));
        adTrackLog.isPlugin = json.optInt(StringDecoder.decode(""));
        adTrackLog.apiSdkVersion = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adTrackLog.apiSdkVersion)) {
            adTrackLog.apiSdkVersion = "";
        }
        adTrackLog.rewardDetailStatusBarHeight = json.optInt(StringDecoder.decode(""));
        adTrackLog.rewardDetailCallPositionY = json.optInt(StringDecoder.decode(""));
        adTrackLog.screenOrientation = json.optInt(StringDecoder.decode(""));
    }

    /**
     * Fills the given object, or a new one when json is null, and returns it.
     */
    private static JSONObject toAdTrackLogJson(AdTrackLog adTrackLog, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String templateId = adTrackLog.templateId;
        // Null and empty strings are left out; since a missing key parses back as an empty string,
        // a null templateId returns as empty.
        if (templateId != null && !templateId.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adTrackLog.templateId);
        }
        String sceneId = adTrackLog.sceneId;
        if (sceneId != null && !sceneId.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adTrackLog.sceneId);
        }
        int preLandingPageSwitch = adTrackLog.preLandingPageSwitch;
        // Zero ints are left out because optInt yields 0 for a missing key, so a field that is 0
        // never appears in the output but still reads back as 0.
        if (preLandingPageSwitch != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), preLandingPageSwitch);
        }
        int preLandingPageShowType = adTrackLog.preLandingPageShowType;
        if (preLandingPageShowType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), preLandingPageShowType);
        }
        int adLiveSwitch = adTrackLog.adLiveSwitch;
        if (adLiveSwitch != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adLiveSwitch);
        }
        int adTkLiveSwitch = adTrackLog.adTkLiveSwitch;
        if (adTkLiveSwitch != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adTkLiveSwitch);
        }
        int adLiveComponentReady = adTrackLog.adLiveComponentReady;
        if (adLiveComponentReady != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adLiveComponentReady);
        }
        int serverCheckSwitch = adTrackLog.serverCheckSwitch;
        if (serverCheckSwitch != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), serverCheckSwitch);
        }
        int rewardAdvanceSwitch = adTrackLog.rewardAdvanceSwitch;
        if (rewardAdvanceSwitch != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), rewardAdvanceSwitch);
        }
        int rewardSkipShowTime = adTrackLog.rewardSkipShowTime;
        if (rewardSkipShowTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), rewardSkipShowTime);
        }
        int isPlugin = adTrackLog.isPlugin;
        if (isPlugin != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), isPlugin);
        }
        String apiSdkVersion = adTrackLog.apiSdkVersion;
        if (apiSdkVersion != null && !apiSdkVersion.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adTrackLog.apiSdkVersion);
        }
        int rewardDetailStatusBarHeight = adTrackLog.rewardDetailStatusBarHeight;
        if (rewardDetailStatusBarHeight != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), rewardDetailStatusBarHeight);
        }
        int rewardDetailCallPositionY = adTrackLog.rewardDetailCallPositionY;
        if (rewardDetailCallPositionY != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), rewardDetailCallPositionY);
        }
        int screenOrientation = adTrackLog.screenOrientation;
        if (screenOrientation != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), screenOrientation);
        }
        return json;
    }
}
