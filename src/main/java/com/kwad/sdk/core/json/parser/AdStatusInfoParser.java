/*
 * Maps AdStatusInfo, a boolean, three longs and an int, to and from a JSONObject, with parseJson
 * and toJson casting the model and delegating to a private reader and writer. Every field uses
 * org.json's default of false or 0 for a missing or unparsable key. The writer leaves out exactly
 * those values, so no key is written for a field still at its default.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdStatusInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class AdStatusInfoParser
        implements JsonParser {
    
    @Override
    public final void parseJson(JsonModel item, JSONObject jsonObject) {
        readStatusInfo((AdStatusInfo) item, jsonObject);
    }
    
    @Override
    public final JSONObject toJson(JsonModel item, JSONObject jsonObject) {
        return writeStatusInfo((AdStatusInfo) item, jsonObject);
    }
    
    private static void readStatusInfo(AdStatusInfo adStatusInfo, JSONObject jsonObject) {
        // A null object leaves all five fields as they were.
        if (jsonObject == null) {
            return;
        }

        adStatusInfo.loadFromCache = jsonObject.optBoolean(StringDecoder.decode(""));
        // optLong parses the value as a long, so a key holding a fractional number or a numeric
        // string is truncated or converted rather than rejected.
        adStatusInfo.loadDataTime = jsonObject.optLong(StringDecoder.decode(""));
        adStatusInfo.downloadFinishTime = jsonObject.optLong(StringDecoder.decode(""));
        adStatusInfo.downloadType = jsonObject.optInt(StringDecoder.decode(""));
        adStatusInfo.downloadSize = jsonObject.optLong(StringDecoder.decode(""));
    }
    
    private static JSONObject writeStatusInfo(AdStatusInfo adStatusInfo, JSONObject jsonObject) {
        // A null target is replaced by a new JSONObject; otherwise keys are added to the caller's
        // object and that same object is returned.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (adStatusInfo.loadFromCache) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adStatusInfo.loadFromCache);
        }
        if (adStatusInfo.loadDataTime != 0L) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adStatusInfo.loadDataTime);
        }
        if (adStatusInfo.downloadFinishTime != 0L) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adStatusInfo.downloadFinishTime);
        }
        if (adStatusInfo.downloadType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adStatusInfo.downloadType);
        }
        if (adStatusInfo.downloadSize != 0L) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adStatusInfo.downloadSize);
        }
        return jsonObject;
    }
}
