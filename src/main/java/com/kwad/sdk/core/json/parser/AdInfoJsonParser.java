/*
 * Copies an AdInfo to and from a JSONObject, field by field. The two public JsonParser methods
 * cast the generic JsonModel to AdInfo and pass it to the private static fromJson or toJson.
 * Nested sections are read by each sub-model's own parseJson and written through
 * JsonUtils.putModel. Every JSON key is produced by StringDecoder.decode at the point of use. When
 * writing, numbers equal to zero and strings that are null or empty are left out. When reading,
 * missing keys become 0 or empty text, so those values come back unchanged after a round trip.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads and writes the fields of an {@link AdInfo} from and to JSON.
 */
public final class AdInfoJsonParser implements JsonParser {
    /**
     * A model that is not an AdInfo fails here with a ClassCastException before any field is read.
     */
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        fromJson((AdInfo) jsonModel, jsonObject);
    }


    /**
     * Uses the same cast as parseJson and returns the object toJson filled, which is a new
     * JSONObject when null is passed in.
     */
    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((AdInfo) jsonModel, jsonObject);
    }

    /**
     * Every nested model field is replaced by a fresh instance, so none of them is null
     * afterwards, even when its key is absent and optJSONObject yields null.
     */
    private static void fromJson(AdInfo struct, JSONObject jsonObject) {
        // A null object returns at once, leaving every field of struct as it was, including the
        // nested models.
        if (jsonObject == null) {
            return;
        }
        // The nested object exists before its key is looked up, so the sub-model's parseJson alone
        // decides what a missing section, passed as null, leaves in its fields.
        struct.adBaseInfo = new AdInfo.AdBaseInfo();
        struct.adBaseInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode(
                "")));
        struct.advertiserInfo = new AdInfo.AdvertiserInfo();
        struct.advertiserInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode(
                "")));
        struct.adConversionInfo = new AdInfo.AdConversionInfo();
        struct.adConversionInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode(
                "")));
        struct.adMaterialInfo = new AdInfo.AdMaterialInfo();
        struct.adMaterialInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode(
                "")));
        // The list is always reset to a new empty list, so a missing or non-array value gives zero
        // entries rather than a null field.
        struct.adTrackInfoList = new ArrayList<>();
        JSONArray adTrackInfoListArray = jsonObject.optJSONArray(StringDecoder.decode(
                ""));
        if (adTrackInfoListArray != null) {
            // Every element gives one entry, even one that is not an object. For such an element
            // optJSONObject(i) returns null and the blank AdTrackInfo is still added. For example,
            // an array of three items whose second is a number gives three entries.
            for (int i = 0; i < adTrackInfoListArray.length(); i++) {
                AdInfo.AdTrackInfo adTrackInfoListItem = new AdInfo.AdTrackInfo();
                adTrackInfoListItem.parseJson(adTrackInfoListArray.optJSONObject(i));
                struct.adTrackInfoList.add(adTrackInfoListItem);
            }
        }
        struct.downloadSafeInfo = new AdInfo.DownloadSafeInfo();
        struct.downloadSafeInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode(
                "")));
        struct.unDownloadConf = new AdInfo.UnDownloadConf();
        struct.unDownloadConf.parseJson(jsonObject.optJSONObject(StringDecoder.decode(
                "")));
        // optInt and optLong return 0 when the key is missing or its value cannot be read as a
        // number, which matches toJson leaving zeros out.
        struct.status = jsonObject.optInt(StringDecoder.decode(""));
        struct.progress = jsonObject.optInt(StringDecoder.decode(""));
        struct.soFarBytes = jsonObject.optLong(StringDecoder.decode(""));
        struct.totalBytes = jsonObject.optLong(StringDecoder.decode(""));
        struct.downloadFilePath = jsonObject.optString(StringDecoder.decode(
                ""));
        // Any read that comes back as "null", the text of JSONObject.NULL, is stored as empty text
        // so that toJson later omits it. This also applies to a real string "null".
        if (JSONObject.NULL.toString().equals(struct.downloadFilePath)) {
            struct.downloadFilePath = "";
        }
        struct.downloadId = jsonObject.optString(StringDecoder.decode(
                ""));
        if (JSONObject.NULL.toString().equals(struct.downloadId)) {
            struct.downloadId = "";
        }
        struct.mStartDownloadTime = jsonObject.optLong(StringDecoder.decode(
                ""));
        struct.adPreloadInfo = new AdInfo.AdPreloadInfo();
        struct.adPreloadInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode(
                "")));
        struct.adSplashInfo = new AdInfo.AdSplashInfo();
        struct.adSplashInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode(
                "")));
        struct.adStyleInfo = new AdStyleInfo();
        struct.adStyleInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode(
                "")));
        struct.adStyleInfo2 = new AdStyleInfo();
        struct.adStyleInfo2.parseJson(jsonObject.optJSONObject(StringDecoder.decode(
                "")));
        struct.adAggregateInfo = new AdInfo.AdAggregateInfo();
        struct.adAggregateInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode(
                "")));
        struct.adRewardInfo = new AdInfo.AdRewardInfo();
        struct.adRewardInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode(
                "")));
        // serverExt follows the same rule as the other strings, with "null" becoming empty text.
        struct.serverExt = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(struct.serverExt)) {
            struct.serverExt = "";
        }
        struct.adStyleConfInfo = new AdInfo.AdStyleConfInfo();
        struct.adStyleConfInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode(
                "")));
        struct.fullScreenVideoInfo = new AdInfo.FullScreenVideoInfo();
        struct.fullScreenVideoInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode(
                "")));
        struct.adFeedInfo = new AdInfo.AdFeedInfo();
        struct.adFeedInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode(
                "")));
        struct.adInsertScreenInfo = new AdInfo.AdInsertScreenInfo();
        struct.adInsertScreenInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode(
                "")));
        struct.adProductInfo = new AdProductInfo();
        struct.adProductInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode(
                "")));
        // A missing or non-numeric value gives 0, which toJson then omits.
        struct.ocpcActionType = jsonObject.optInt(StringDecoder.decode(""));
        struct.adMatrixInfo = new AdMatrixInfo();
        struct.adMatrixInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode(
                "")));
        struct.trace = jsonObject.optString(StringDecoder.decode(""));
        // trace is the last field read and follows the same "null"-to-empty rule as the other
        // strings.
        if (JSONObject.NULL.toString().equals(struct.trace)) {
            struct.trace = "";
        }
    }

    /**
     * Fills the given object, or a new one when null, and returns it. The order of the writes
     * follows the order in which fromJson reads the fields.
     */
    private static JSONObject toJson(AdInfo struct, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Model fields are handed to putModel without any check, so whether a null model produces
        // an entry is decided by JsonUtils.
        JsonUtils.putModel(jsonObject, StringDecoder.decode(""), struct.adBaseInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode(""), struct.advertiserInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode(""), struct.adConversionInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode(""), struct.adMaterialInfo);
        // The whole track list goes through putValue rather than putModel, so JsonUtils converts
        // its elements.
        JsonUtils.putValue(jsonObject, StringDecoder.decode(""), struct.adTrackInfoList);
        JsonUtils.putModel(jsonObject, StringDecoder.decode(""), struct.downloadSafeInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode(""), struct.unDownloadConf);
        // Zero is what optInt gives on reading, so leaving it out loses nothing. A status of 0 is
        // skipped and reads back as 0, while 3 is written and reads back as 3.
        if (struct.status != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), struct.status);
        }
        if (struct.progress != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), struct.progress);
        }
        if (struct.soFarBytes != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), struct.soFarBytes);
        }
        if (struct.totalBytes != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), struct.totalBytes);
        }
        // Null and empty strings are both skipped and both read back as empty text, so a null path
        // becomes "" after a round trip.
        if (struct.downloadFilePath != null && !struct.downloadFilePath.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), struct.downloadFilePath);
        }
        if (struct.downloadId != null && !struct.downloadId.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), struct.downloadId);
        }
        // The start time follows the same rule as the other longs: 0 is omitted and reads back as
        // 0 through optLong.
        if (struct.mStartDownloadTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), struct.mStartDownloadTime);
        }
        JsonUtils.putModel(jsonObject, StringDecoder.decode(""), struct.adPreloadInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode(""), struct.adSplashInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode(""), struct.adStyleInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode(""), struct.adStyleInfo2);
        JsonUtils.putModel(jsonObject, StringDecoder.decode(""), struct.adAggregateInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode(""), struct.adRewardInfo);
        // serverExt is written only when it has text, in line with its reading.
        if (struct.serverExt != null && !struct.serverExt.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), struct.serverExt);
        }
        JsonUtils.putModel(jsonObject, StringDecoder.decode(""), struct.adStyleConfInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode(""), struct.fullScreenVideoInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode(""), struct.adFeedInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode(""), struct.adInsertScreenInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode(""), struct.adProductInfo);
        // ocpcActionType follows the same zero-skip rule as status.
        if (struct.ocpcActionType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), struct.ocpcActionType);
        }
        JsonUtils.putModel(jsonObject, StringDecoder.decode(""), struct.adMatrixInfo);
        // trace is written only when it has text, which matches reading it back as empty
        // otherwise.
        if (struct.trace != null && !struct.trace.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), struct.trace);
        }
        return jsonObject;
    }
}
