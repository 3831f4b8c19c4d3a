/*
 * Converts the two int bounds of FeedSlideConf, maxRange and minRange, to and from JSON. Reading
 * sets both bounds, using 0 when a key is missing, and writing puts only the non-zero ones.
 * Nothing here checks that minRange is smaller than maxRange.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.FeedSlideConf;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class FeedSlideConfConverter implements JsonParser {
    @Override
    public final void parseJson(JsonModel obj, JSONObject json) {
        // The cast throws ClassCastException if obj is not a FeedSlideConf.
        fillFields((FeedSlideConf) obj, json);
    }

    @Override
    public final JSONObject toJson(JsonModel obj, JSONObject json) {
        return writeFields((FeedSlideConf) obj, json);
    }

    private static void fillFields(FeedSlideConf feedSlideConf, JSONObject jSONObject) {
        // A null JSON object leaves both bounds unchanged.
        if (jSONObject == null) {
            return;
        }
        feedSlideConf.maxRange = jSONObject.optInt(StringDecoder.decode(""));
        feedSlideConf.minRange = jSONObject.optInt(StringDecoder.decode(""));
    }

    private static JSONObject writeFields(FeedSlideConf feedSlideConf, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A bound of 0 is left out, because reading a missing key yields 0 as well.
        if (feedSlideConf.maxRange != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), feedSlideConf.maxRange);
        }
        if (feedSlideConf.minRange != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), feedSlideConf.minRange);
        }
        return jSONObject;
    }
}
