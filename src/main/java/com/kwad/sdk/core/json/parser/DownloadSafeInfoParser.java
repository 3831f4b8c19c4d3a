/*
 * Maps a download-safety model, made of text fields, a package size, several switches and a nested
 * compliance object, to and from JSON. parseJson fills each field from its key, turning a JSON
 * null (which optString hands back as the text null) into an empty string, and rebuilds the nested
 * ComplianceInfo through its own parseJson. toJson mirrors this: it skips empty strings, a zero
 * size and false switches, except for the two switches whose read fallback comes from a decoded
 * string, which it always writes. Both methods cast the model to AdInfo.DownloadSafeInfo, so any
 * other JsonModel raises ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class DownloadSafeInfoParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        AdInfo.DownloadSafeInfo downloadSafeInfo = (AdInfo.DownloadSafeInfo) jsonModel;
        // On null input the method returns before touching the model, so every field keeps its
        // earlier value.
        if (jSONObject == null) {
            return;
        }
        downloadSafeInfo.permissionInfo = jSONObject.optString(StringDecoder.decode(""));
        // optString gives an empty string for a missing key but the text null for a JSON null
        // value; this check maps the latter to an empty string too, so {"key":null} and an absent
        // key both end as an empty string. A real string spelled null is emptied as well.
        if (JSONObject.NULL.toString().equals(downloadSafeInfo.permissionInfo)) {
            downloadSafeInfo.permissionInfo = "";
        }
        downloadSafeInfo.appName = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(downloadSafeInfo.appName)) {
            downloadSafeInfo.appName = "";
        }
        downloadSafeInfo.corporationName = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(downloadSafeInfo.corporationName)) {
            downloadSafeInfo.corporationName = "";
        }
        // optLong gives 0 when the key is missing or its value can't be read as a number, e.g. the
        // text abc gives 0.
        downloadSafeInfo.packageSize = jSONObject.optLong(StringDecoder.decode(""));
        downloadSafeInfo.appVersion = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(downloadSafeInfo.appVersion)) {
            downloadSafeInfo.appVersion = "";
        }
        downloadSafeInfo.appPrivacyUrl = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(downloadSafeInfo.appPrivacyUrl)) {
            downloadSafeInfo.appPrivacyUrl = "";
        }
        downloadSafeInfo.appPermissionInfoUrl = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(downloadSafeInfo.appPermissionInfoUrl)) {
            downloadSafeInfo.appPermissionInfoUrl = "";
        }
        downloadSafeInfo.introductionInfo = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(downloadSafeInfo.introductionInfo)) {
            downloadSafeInfo.introductionInfo = "";
        }
        downloadSafeInfo.introductionInfoUrl = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(downloadSafeInfo.introductionInfoUrl)) {
            downloadSafeInfo.introductionInfoUrl = "";
        }
        // optBoolean without a fallback gives false for a missing or unreadable value, and it also
        // accepts the strings true and false in any letter case.
        downloadSafeInfo.secWindowPopNoWifiSwitch = jSONObject.optBoolean(StringDecoder.decode(""));
        downloadSafeInfo.secWindowPopSwitch = jSONObject.optBoolean(StringDecoder.decode(""));
        // Here the fallback comes from a decoded string through Boolean's String constructor,
        // which gives true only when that text equals true ignoring case; the fallback applies
        // when the key is missing or unreadable.
        downloadSafeInfo.downloadPauseEnable = jSONObject.optBoolean(StringDecoder.decode(""), new Boolean(StringDecoder.decode("")).booleanValue());
        downloadSafeInfo.windowPopUrl = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(downloadSafeInfo.windowPopUrl)) {
            downloadSafeInfo.windowPopUrl = "";
        }
        // Same fallback scheme as downloadPauseEnable above.
        downloadSafeInfo.webPageTipbarSwitch = jSONObject.optBoolean(StringDecoder.decode(""), new Boolean(StringDecoder.decode("")).booleanValue());
        downloadSafeInfo.webPageTipbarText = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(downloadSafeInfo.webPageTipbarText)) {
            downloadSafeInfo.webPageTipbarText = "";
        }
        downloadSafeInfo.autoDownloadUrl = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(downloadSafeInfo.autoDownloadUrl)) {
            downloadSafeInfo.autoDownloadUrl = "";
        }
        // A fresh ComplianceInfo is made on every parse, so nothing from an earlier instance
        // carries over. optJSONObject hands it null when the key is absent or its value is not an
        // object, and what happens then depends on ComplianceInfo.parseJson.
        downloadSafeInfo.complianceInfo = new AdInfo.ComplianceInfo();
        downloadSafeInfo.complianceInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("")));
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        AdInfo.DownloadSafeInfo downloadSafeInfo = (AdInfo.DownloadSafeInfo) jsonModel;
        if (jSONObject == null) {
            // A missing target is replaced by a new object; otherwise keys are added to the
            // caller's object, which is returned.
            jSONObject = new JSONObject();
        }
        // Null and empty strings are left out, which matches parseJson reading an absent key back
        // as an empty string, so an empty value survives a round trip.
        if (downloadSafeInfo.permissionInfo != null && !downloadSafeInfo.permissionInfo.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), downloadSafeInfo.permissionInfo);
        }
        if (downloadSafeInfo.appName != null && !downloadSafeInfo.appName.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), downloadSafeInfo.appName);
        }
        if (downloadSafeInfo.corporationName != null && !downloadSafeInfo.corporationName.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), downloadSafeInfo.corporationName);
        }
        // A zero size is omitted; parseJson reads the missing key back as 0.
        if (downloadSafeInfo.packageSize != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), downloadSafeInfo.packageSize);
        }
        if (downloadSafeInfo.appVersion != null && !downloadSafeInfo.appVersion.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), downloadSafeInfo.appVersion);
        }
        if (downloadSafeInfo.appPrivacyUrl != null && !downloadSafeInfo.appPrivacyUrl.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), downloadSafeInfo.appPrivacyUrl);
        }
        if (downloadSafeInfo.appPermissionInfoUrl != null && !downloadSafeInfo.appPermissionInfoUrl.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), downloadSafeInfo.appPermissionInfoUrl);
        }
        if (downloadSafeInfo.introductionInfo != null && !downloadSafeInfo.introductionInfo.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), downloadSafeInfo.introductionInfo);
        }
        if (downloadSafeInfo.introductionInfoUrl != null && !downloadSafeInfo.introductionInfoUrl.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), downloadSafeInfo.introductionInfoUrl);
        }
        // Only a true switch is written; a false one is left out and read back as false by
        // parseJson's plain optBoolean.
        if (downloadSafeInfo.secWindowPopNoWifiSwitch) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), downloadSafeInfo.secWindowPopNoWifiSwitch);
        }
        if (downloadSafeInfo.secWindowPopSwitch) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), downloadSafeInfo.secWindowPopSwitch);
        }
        // Written even when false: parseJson's fallback for this key comes from a decoded string,
        // so leaving out a false value could make it read back as true.
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), downloadSafeInfo.downloadPauseEnable);
        if (downloadSafeInfo.windowPopUrl != null && !downloadSafeInfo.windowPopUrl.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), downloadSafeInfo.windowPopUrl);
        }
        // Written unconditionally for the same reason as downloadPauseEnable.
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), downloadSafeInfo.webPageTipbarSwitch);
        if (downloadSafeInfo.webPageTipbarText != null && !downloadSafeInfo.webPageTipbarText.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), downloadSafeInfo.webPageTipbarText);
        }
        if (downloadSafeInfo.autoDownloadUrl != null && !downloadSafeInfo.autoDownloadUrl.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), downloadSafeInfo.autoDownloadUrl);
        }
        // The nested model is passed on whether or not it is null; JsonUtils.putModel decides what
        // ends up in the output.
        JsonUtils.putModel(jSONObject, StringDecoder.decode(""), downloadSafeInfo.complianceInfo);
        return jSONObject;
    }
}
