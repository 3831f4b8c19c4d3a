/*
 * Moves the six scalar fields of an AdBaseInfo between the model and a JSONObject through the
 * JsonParser interface. Its two public methods cast the model and delegate to private static
 * helpers, so any other model type throws ClassCastException. Every key comes from
 * StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdBaseInfo;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class AdBaseInfoJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        fillFromJson((AdBaseInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((AdBaseInfo) model, json);
    }

    private static void fillFromJson(AdBaseInfo adBaseInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // The opt getters return 0 or false for a missing key instead of throwing. A null json
        // returns before this point and leaves the model unchanged.
        adBaseInfo.posId = json.optLong(StringDecoder.decode(""));
        adBaseInfo.adType = json.optInt(StringDecoder.decode(""));
        adBaseInfo.isValid = json.optBoolean(StringDecoder.decode(""));
        // Unlike the fields above, expireTime and cacheSize fall back to a number parsed from
        // decoded text. That text is parsed on every call, even when the key exists, and new Long
        // throws NumberFormatException if it is not numeric.
        adBaseInfo.expireTime = json.optLong(StringDecoder.decode(""), new Long(StringDecoder.decode("")).longValue());
        adBaseInfo.viewType = json.optInt(StringDecoder.decode(""));
        adBaseInfo.cacheSize = json.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
    }

    private static JSONObject toJson(AdBaseInfo adBaseInfo, JSONObject json) {
        JSONObject result = json == null ? new JSONObject() : json;
        long posId = adBaseInfo.posId;
        if (posId != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), posId);
        }
        int adType = adBaseInfo.adType;
        if (adType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), adType);
        }
        boolean isValid = adBaseInfo.isValid;
        if (isValid) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), isValid);
        }
        // Written even when 0. Reading puts the decoded fallback in place of a missing key, so
        // skipping a 0 here could change the value on a round trip. cacheSize below is written the
        // same way.
        com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), adBaseInfo.expireTime);
        int viewType = adBaseInfo.viewType;
        if (viewType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), viewType);
        }
        com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), adBaseInfo.cacheSize);
        return result;
    }
}
