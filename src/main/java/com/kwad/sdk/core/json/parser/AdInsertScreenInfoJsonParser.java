/*
 * Copies an AdInsertScreenInfo to and from a JSONObject through the JsonParser interface. It casts
 * the generic model and delegates to the private static fromJson and toJson. Most fields read as
 * 0, false or empty text when missing, and are left out when writing if they hold those values.
 * The daily show count and the interval instead fall back to numbers parsed from decoded text, and
 * are always written.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

/**
 * Reads and writes the fields of an {@link AdInfo.AdInsertScreenInfo} from and to JSON.
 */
public final class AdInsertScreenInfoJsonParser implements JsonParser {
    /**
     * A model of any other type causes a ClassCastException here.
     */
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        fromJson((AdInfo.AdInsertScreenInfo) jsonModel, jsonObject);
    }


    /**
     * Returns the object toJson filled, which is new when null is passed.
     */
    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((AdInfo.AdInsertScreenInfo) jsonModel, jsonObject);
    }

    private static void fromJson(AdInfo.AdInsertScreenInfo struct, JSONObject jsonObject) {
        // A null object returns at once and leaves every field of struct as it was.
        if (jsonObject == null) return;
        // optBoolean gives false when the key is missing or not a boolean, and toJson writes the
        // flag only when it is true.
        struct.cycleAggregateSwitch = jsonObject.optBoolean(StringDecoder.decode(
                ""));
        // The fallback is built on every call by parsing decoded text with new Integer, even when
        // the key exists. Text that is not a whole number would throw NumberFormatException here.
        struct.cycleAggregateDailyShowCount = jsonObject.optInt(StringDecoder.decode(
                ""), new Integer(StringDecoder.decode("")));
        struct.cycleAggregateStyle = jsonObject.optInt(StringDecoder.decode(
                ""));
        // The interval uses the same parsed fallback as the daily show count.
        struct.cycleAggregateInterval = jsonObject.optInt(StringDecoder.decode(
                ""), new Integer(StringDecoder.decode("")));
        struct.autoCloseTime = jsonObject.optInt(StringDecoder.decode(""));
        struct.retainWindowStyle = jsonObject.optInt(StringDecoder.decode(
                ""));
        struct.retainWindowText = jsonObject.optString(StringDecoder.decode(
                ""));
        // A read that comes back as "null" is stored as empty text instead.
        if (JSONObject.NULL.toString().equals(struct.retainWindowText)) {
            struct.retainWindowText = "";
        }
        struct.retainWindowBasedAdShowCount = jsonObject.optInt(StringDecoder.decode(
                ""));
        struct.retainWindowDailyShowCount = jsonObject.optInt(StringDecoder.decode(
                ""));
    }

    private static JSONObject toJson(AdInfo.AdInsertScreenInfo struct, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (struct.cycleAggregateSwitch) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), struct.cycleAggregateSwitch);
        }
        // Written even when zero, because reading this key falls back to the parsed default rather
        // than 0. Skipping a zero could turn it into that default after a round trip.
        JsonUtils.putValue(jsonObject, StringDecoder.decode(""), struct.cycleAggregateDailyShowCount);
        if (struct.cycleAggregateStyle != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), struct.cycleAggregateStyle);
        }
        // Always written, for the same reason as the daily show count.
        JsonUtils.putValue(jsonObject, StringDecoder.decode(""), struct.cycleAggregateInterval);
        if (struct.autoCloseTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), struct.autoCloseTime);
        }
        if (struct.retainWindowStyle != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), struct.retainWindowStyle);
        }
        // Null and empty text are both omitted and both read back as empty.
        if (struct.retainWindowText != null && !struct.retainWindowText.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), struct.retainWindowText);
        }
        if (struct.retainWindowBasedAdShowCount != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), struct.retainWindowBasedAdShowCount);
        }
        if (struct.retainWindowDailyShowCount != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), struct.retainWindowDailyShowCount);
        }
        return jsonObject;
    }
}
