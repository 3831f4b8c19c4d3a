/*
 * Converts AdInfo.AdPreloadInfo to and from JSON through static helpers behind the JsonParser
 * methods. Reading takes an id, a type, a tips text and a validity period. Writing omits an empty
 * id and a zero type but always writes the tips and the period.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class AdPreloadInfoJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        parsePreload((AdInfo.AdPreloadInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJsonPreload((AdInfo.AdPreloadInfo) model, json);
    }

    private static void parsePreload(AdInfo.AdPreloadInfo target, JSONObject json) {
        if (json == null) {
            return;
        }
        target.preloadId = json.optString(StringDecoder.decode(""));
        // optString gives the text "null" for a JSON null; mapping it to empty means toJson will
        // then skip the id.
        if (JSONObject.NULL.toString().equals(target.preloadId)) {
            target.preloadId = "";
        }
        target.preloadType = json.optInt(StringDecoder.decode(""));
        // When their keys are absent, tips and period fall back to defaults built from decoded
        // constants, not to an empty string or 0.
        target.preloadTips = json.optString(StringDecoder
                .decode(""), new String(StringDecoder.decode("")));
        target.validityPeriod = json.optInt(StringDecoder.decode(""),
                new Integer(StringDecoder.decode("")));
    }

    private static JSONObject toJsonPreload(AdInfo.AdPreloadInfo target, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // A null or empty id and a zero type are omitted, since reading a missing key restores
        // exactly those values.
        if (target.preloadId != null && !target.preloadId.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), target.preloadId);
        }
        if (target.preloadType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), target.preloadType);
        }
        JsonUtils.putValue(json, StringDecoder.decode(""), target.preloadTips);
        JsonUtils.putValue(json, StringDecoder.decode(""), target.validityPeriod);
        return json;
    }
}
