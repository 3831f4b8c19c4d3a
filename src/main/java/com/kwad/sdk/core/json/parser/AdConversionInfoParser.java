/*
 * Converts an ad conversion info model to and from JSON, covering its URLs, deeplink settings,
 * nested style and jump info, and timing values. parseJson and toJson cast the model and hand off
 * to static read and write helpers that share no state. Reading overwrites every field and
 * replaces the list and nested objects with fresh instances, so nothing from an earlier parse
 * survives; a null object leaves the model as it was. Writing skips empty strings, zero ints and
 * false flags, whose missing keys read back as the same defaults, but always writes the fields
 * whose reader has a fallback.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.base.JsonParseable;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonHelper;
import com.luck.arrive.walkon.StringDecoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads and writes the fields of an ad conversion info as JSON.
 */
public final class AdConversionInfoParser implements JsonParser {
    @Override
    public final void parseJson(final JsonModel model, final JSONObject json) {
        // The model must be an AdInfo.AdConversionInfo; any other type fails this cast with
        // ClassCastException.
        readAdConversionInfo((AdInfo.AdConversionInfo) model, json);
    }

    @Override
    public final JSONObject toJson(final JsonModel model, final JSONObject json) {
        return writeAdConversionInfo((AdInfo.AdConversionInfo) model, json);
    }

    private static void readAdConversionInfo(AdInfo.AdConversionInfo adConversionInfo, JSONObject json) {
        if (json == null) {
            return;
        }

        adConversionInfo.h5Url = json.optString(StringDecoder.decode(""));
        // A JSON null comes back from optString as the text "null", which is normalised to an
        // empty string here and for each string field below.
        if (JSONObject.NULL.toString().equals(adConversionInfo.h5Url)) {
            adConversionInfo.h5Url = "";
        }

        adConversionInfo.h5Type = json.optInt(StringDecoder.decode(""));

        adConversionInfo.deeplinkUrl = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adConversionInfo.deeplinkUrl)) {
            adConversionInfo.deeplinkUrl = "";
        }

        // A new list is made on every parse, so items from an earlier parse are dropped and the
        // field is non-null even when the key is absent.
        adConversionInfo.deeplinkConf = new ArrayList();
        JSONArray array = json.optJSONArray(StringDecoder.decode(""));
        if (array != null) {
            // One item is added per array index; for a non-object element, the item's parseJson
            // receives the null that optJSONObject returns.
            for (int i = 0; i < array.length(); i++) {
                JsonParseable item = new AdInfo.AdConversionInfo.DeeplinkItemInfo();
                item.parseJson(array.optJSONObject(i));
                adConversionInfo.deeplinkConf.add((AdInfo.AdConversionInfo.DeeplinkItemInfo)item);
            }
        }

        adConversionInfo.deeplinkExtra = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adConversionInfo.deeplinkExtra)) {
            adConversionInfo.deeplinkExtra = "";
        }

        adConversionInfo.appDownloadUrl = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adConversionInfo.appDownloadUrl)) {
            adConversionInfo.appDownloadUrl = "";
        }

        adConversionInfo.marketUrl = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adConversionInfo.marketUrl)) {
            adConversionInfo.marketUrl = "";
        }

        adConversionInfo.supportThirdDownload = json.optInt(StringDecoder.decode(""));
        // When the key is missing, the fallback is built by parsing decoded text through Integer's
        // string constructor, which throws NumberFormatException if that text is not a decimal
        // integer; the same holds for the Integer and Long fallbacks below.
        adConversionInfo.retryH5TimeStep = json.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")));
        adConversionInfo.playableUrl = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adConversionInfo.playableUrl)) {
            adConversionInfo.playableUrl = "";
        }

        // Both nested objects are replaced on every parse, and their parseJson is handed whatever
        // optJSONObject returns, which is null when the key is missing or not an object.
        adConversionInfo.playableStyleInfo = new AdInfo.PlayableStyleInfo();
        adConversionInfo.playableStyleInfo.parseJson(json.optJSONObject(StringDecoder.decode("")));
        adConversionInfo.smallAppJumpInfo = new AdInfo.SmallAppJumpInfo();
        adConversionInfo.smallAppJumpInfo.parseJson(json.optJSONObject(StringDecoder.decode("")));
        adConversionInfo.webUriSourceType = json.optInt(StringDecoder.decode(""));
        adConversionInfo.callbackUrl = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adConversionInfo.callbackUrl)) {
            adConversionInfo.callbackUrl = "";
        }

        adConversionInfo.callbackUrlInfo = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adConversionInfo.callbackUrlInfo)) {
            adConversionInfo.callbackUrlInfo = "";
        }

        // optBoolean returns false for a missing key, matching the writer, which writes these
        // flags only when true.
        adConversionInfo.blockCallbackIfSpam = json.optBoolean(StringDecoder.decode(""));
        adConversionInfo.needDeeplinkReplaceAdapta = json.optBoolean(StringDecoder.decode(""));
        adConversionInfo.h5DeeplinkLimitedTimeMs = json.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")));
        adConversionInfo.playableDeeplinkLimitedTimeMs = json.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")));
        adConversionInfo.isSupportKeepPlaying = json.optBoolean(StringDecoder.decode(""));
        adConversionInfo.keepPlayingBackOffTime = json.optLong(StringDecoder.decode(""), new Long(StringDecoder.decode("")));
    }

    private static JSONObject writeAdConversionInfo(AdInfo.AdConversionInfo adConversionInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }

        // A null or empty URL is omitted; the reader's optString turns the missing key into an
        // empty string, so a null field reads back as empty.
        if (adConversionInfo.h5Url != null && !adConversionInfo.h5Url.equals("")) {
            JsonHelper.putValue(json, StringDecoder.decode(""), adConversionInfo.h5Url);
        }

        if (adConversionInfo.h5Type != 0) {
            JsonHelper.putValue(json, StringDecoder.decode(""), adConversionInfo.h5Type);
        }

        if (adConversionInfo.deeplinkUrl != null && !adConversionInfo.deeplinkUrl.equals("")) {
            JsonHelper.putValue(json, StringDecoder.decode(""), adConversionInfo.deeplinkUrl);
        }

        // The list is written even when empty, leaving its encoding to JsonHelper.
        JsonHelper.putValue(json, StringDecoder.decode(""), adConversionInfo.deeplinkConf);
        if (adConversionInfo.deeplinkExtra != null && !adConversionInfo.deeplinkExtra.equals("")) {
            JsonHelper.putValue(json, StringDecoder.decode(""), adConversionInfo.deeplinkExtra);
        }

        if (adConversionInfo.appDownloadUrl != null && !adConversionInfo.appDownloadUrl.equals("")) {
            JsonHelper.putValue(json, StringDecoder.decode(""), adConversionInfo.appDownloadUrl);
        }

        if (adConversionInfo.marketUrl != null && !adConversionInfo.marketUrl.equals("")) {
            JsonHelper.putValue(json, StringDecoder.decode(""), adConversionInfo.marketUrl);
        }

        if (adConversionInfo.supportThirdDownload != 0) {
            JsonHelper.putValue(json, StringDecoder.decode(""), adConversionInfo.supportThirdDownload);
        }

        // Written unconditionally, even as 0, because a missing key would read back as the
        // reader's fallback rather than the stored value; the same applies to the two time limits
        // and the back-off time below.
        JsonHelper.putValue(json, StringDecoder.decode(""), adConversionInfo.retryH5TimeStep);
        if (adConversionInfo.playableUrl != null && !adConversionInfo.playableUrl.equals("")) {
            JsonHelper.putValue(json, StringDecoder.decode(""), adConversionInfo.playableUrl);
        }

        // Nested models are always handed to putJsonModel, with no emptiness check here.
        JsonHelper.putJsonModel(json, StringDecoder.decode(""), adConversionInfo.playableStyleInfo);
        JsonHelper.putJsonModel(json, StringDecoder.decode(""), adConversionInfo.smallAppJumpInfo);
        if (adConversionInfo.webUriSourceType != 0) {
            JsonHelper.putValue(json, StringDecoder.decode(""), adConversionInfo.webUriSourceType);
        }

        if (adConversionInfo.callbackUrl != null && !adConversionInfo.callbackUrl.equals("")) {
            JsonHelper.putValue(json, StringDecoder.decode(""), adConversionInfo.callbackUrl);
        }

        if (adConversionInfo.callbackUrlInfo != null && !adConversionInfo.callbackUrlInfo.equals("")) {
            JsonHelper.putValue(json, StringDecoder.decode(""), adConversionInfo.callbackUrlInfo);
        }

        if (adConversionInfo.blockCallbackIfSpam) {
            JsonHelper.putValue(json, StringDecoder.decode(""), adConversionInfo.blockCallbackIfSpam);
        }

        if (adConversionInfo.needDeeplinkReplaceAdapta) {
            JsonHelper.putValue(json, StringDecoder.decode(""), adConversionInfo.needDeeplinkReplaceAdapta);
        }

        JsonHelper.putValue(json, StringDecoder.decode(""), adConversionInfo.h5DeeplinkLimitedTimeMs);
        JsonHelper.putValue(json, StringDecoder.decode(""), adConversionInfo.playableDeeplinkLimitedTimeMs);
        if (adConversionInfo.isSupportKeepPlaying) {
            JsonHelper.putValue(json, StringDecoder.decode(""), adConversionInfo.isSupportKeepPlaying);
        }

        JsonHelper.putValue(json, StringDecoder.decode(""), adConversionInfo.keepPlayingBackOffTime);
        return json;
    }
}
