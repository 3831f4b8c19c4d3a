/*
 * Converts a RequestConfigInfo to and from a JSONObject. The model has three int fields, adStyle,
 * taskType and count, and one long field, expireTime. parseJson and toJson cast the model and
 * delegate to the private helpers. Reading gives 0 for any missing or unconvertible value, and
 * writing skips every field equal to 0, so zero and absent are treated as the same value in both
 * directions.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.request.model.RequestConfigInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

/**
 * Reads and writes {@link RequestConfigInfo} from and to JSON.
 */
public final class RequestConfigParser implements JsonParser {
    private static void readRequestConfig(RequestConfigInfo requestConfigInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // optInt and optLong return 0 when the entry is absent or cannot be read as a number.
        requestConfigInfo.adStyle = json.optInt(StringDecoder.decode(""));
        requestConfigInfo.taskType = json.optInt(StringDecoder.decode(""));
        requestConfigInfo.count = json.optInt(StringDecoder.decode(""));
        requestConfigInfo.expireTime = json.optLong(StringDecoder.decode(""));
    }

    private static JSONObject writeRequestConfig(RequestConfigInfo requestConfigInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        int adStyle = requestConfigInfo.adStyle;
        // Zero is skipped. A config with adStyle 0 and count 3 writes only count, and reading that
        // back yields adStyle 0 again.
        if (adStyle != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adStyle);
        }
        int taskType = requestConfigInfo.taskType;
        if (taskType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), taskType);
        }
        int count = requestConfigInfo.count;
        if (count != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), count);
        }
        long expireTime = requestConfigInfo.expireTime;
        // expireTime is compared as a long, so any non-zero value is written, including a negative
        // one.
        if (expireTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), expireTime);
        }
        return json;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // A model of another type makes this cast throw ClassCastException.
        readRequestConfig((RequestConfigInfo) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeRequestConfig((RequestConfigInfo) jsonModel, json);
    }
}
