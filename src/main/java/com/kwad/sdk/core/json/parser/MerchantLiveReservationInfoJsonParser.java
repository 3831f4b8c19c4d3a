/*
 * Serializes a live reservation card to and from a JSONObject. The card holds a title,
 * userHeadUrl, booked-user count, start time as a string, two display flags, a list of booked-user
 * URLs and a nested play-end card. Scalar fields follow the rule that zero, empty or false means
 * absent. The URL list and the nested card are treated differently: readFields always replaces
 * them with fresh objects, and writeFields passes them to JsonUtils on every call, not only when
 * they are set.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MerchantLiveReservationInfoJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readFields((AdMatrixInfo.MerchantLiveReservationInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((AdMatrixInfo.MerchantLiveReservationInfo) model, json);
    }

    private static void readFields(AdMatrixInfo.MerchantLiveReservationInfo merchantLiveReservationInfo, JSONObject json) {
        if (json != null) {
            merchantLiveReservationInfo.title = json.optString(StringDecoder.decode(""));
            if (JSONObject.NULL.toString().equals(merchantLiveReservationInfo.title)) {
                merchantLiveReservationInfo.title = "";
            }
            merchantLiveReservationInfo.userHeadUrl = json.optString(StringDecoder.decode(""));
            if (JSONObject.NULL.toString().equals(merchantLiveReservationInfo.userHeadUrl)) {
                merchantLiveReservationInfo.userHeadUrl = "";
            }
            merchantLiveReservationInfo.bookUserCount = json.optInt(StringDecoder.decode(""));
            merchantLiveReservationInfo.liveStartTime = json.optString(StringDecoder.decode(""));
            if (JSONObject.NULL.toString().equals(merchantLiveReservationInfo.liveStartTime)) {
                merchantLiveReservationInfo.liveStartTime = "";
            }
            merchantLiveReservationInfo.displayWeakCard = json.optBoolean(StringDecoder.decode(""));
            // The list is replaced by a new empty ArrayList before the array is read, discarding
            // earlier contents. After parsing it is never null, and it stays empty when the key is
            // missing or not an array.
            merchantLiveReservationInfo.bookUserUrlList = new ArrayList<>();
            JSONArray urlArray = json.optJSONArray(StringDecoder.decode(""));
            if (urlArray != null) {
                for (int i = 0; i < urlArray.length(); i++) {
                    // Each element is cast to String, so any element that is not a JSON string
                    // throws ClassCastException and stops the rest of the parse.
                    merchantLiveReservationInfo.bookUserUrlList.add((String) urlArray.opt(i));
                }
            }
            merchantLiveReservationInfo.displayBookCount = json.optBoolean(StringDecoder.decode(""));
            // A new LiveReservationPlayEndInfo is created even when the key is absent. In that
            // case optJSONObject passes null to its parseJson.
            merchantLiveReservationInfo.playEndCard = new AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo();
            merchantLiveReservationInfo.playEndCard.parseJson(json.optJSONObject(StringDecoder.decode("")));
        }
    }

    private static JSONObject writeFields(AdMatrixInfo.MerchantLiveReservationInfo merchantLiveReservationInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (!(merchantLiveReservationInfo.title == null || merchantLiveReservationInfo.title.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), merchantLiveReservationInfo.title);
        }
        if (!(merchantLiveReservationInfo.userHeadUrl == null || merchantLiveReservationInfo.userHeadUrl.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), merchantLiveReservationInfo.userHeadUrl);
        }
        if (merchantLiveReservationInfo.bookUserCount != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), merchantLiveReservationInfo.bookUserCount);
        }
        if (!(merchantLiveReservationInfo.liveStartTime == null || merchantLiveReservationInfo.liveStartTime.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), merchantLiveReservationInfo.liveStartTime);
        }
        // Flags are written only when true, since a missing boolean key reads back as false.
        if (merchantLiveReservationInfo.displayWeakCard) {
            JsonUtils.putValue(json, StringDecoder.decode(""), merchantLiveReservationInfo.displayWeakCard);
        }
        // Unlike the scalar fields, the list goes to putValue without any null or empty check.
        JsonUtils.putValue(json, StringDecoder.decode(""), merchantLiveReservationInfo.bookUserUrlList);
        if (merchantLiveReservationInfo.displayBookCount) {
            JsonUtils.putValue(json, StringDecoder.decode(""), merchantLiveReservationInfo.displayBookCount);
        }
        // The play-end card also goes through putModel unconditionally, so a null card is left for
        // JsonUtils to handle.
        JsonUtils.putModel(json, StringDecoder.decode(""), merchantLiveReservationInfo.playEndCard);
        return json;
    }
}
