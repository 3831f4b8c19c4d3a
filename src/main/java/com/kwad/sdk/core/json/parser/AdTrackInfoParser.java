/*
 * Reads and writes an AdInfo.AdTrackInfo, which has an int type and a list of URL strings; type is
 * left out when 0, and the list goes to JsonUtils as is.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdTrackInfoParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        parseAdTrackInfo((AdInfo.AdTrackInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toAdTrackInfoJson((AdInfo.AdTrackInfo) model, json);
    }

    private static void parseAdTrackInfo(AdInfo.AdTrackInfo adTrackInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        adTrackInfo.type = json.optInt(StringDecoder.decode(""));
        // The list is always replaced, and each element is cast straight to String, so a number, a
        // nested object or a JSON null in the array throws ClassCastException, leaving type set
        // and urls holding only the earlier elements.
        adTrackInfo.urls = new ArrayList();
        JSONArray urlArray = json.optJSONArray(StringDecoder.decode(""));
        if (urlArray != null) {
            for (int i = 0; i < urlArray.length(); i++) {
                adTrackInfo.urls.add((String) urlArray.opt(i));
            }
        }
    }

    private static JSONObject toAdTrackInfoJson(AdInfo.AdTrackInfo adTrackInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        int type = adTrackInfo.type;
        // Zero is skipped because a missing key parses back as 0.
        if (type != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), type);
        }
        JsonUtils.putValue(json, StringDecoder.decode(""), adTrackInfo.urls);
        return json;
    }
}
