/*
 * Maps an AdInfo.AdFeedInfo to and from a JSONObject through the JsonParser interface, casting the
 * generic model on each call. Reading copies two integer fields from keys produced by
 * StringDecoder. Writing puts them back under decoded keys and skips any field equal to zero.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class AdFeedInfoJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseAdFeedInfo((AdInfo.AdFeedInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toAdFeedInfo((AdInfo.AdFeedInfo) jsonModel, jSONObject);
    }

    private static void parseAdFeedInfo(AdInfo.AdFeedInfo adFeedInfo, JSONObject jSONObject) {
        // A null object leaves the model's existing field values unchanged rather than resetting
        // them.
        if (jSONObject == null) {
            return;
        }
        // optInt yields 0 when the key is absent or not numeric, so a missing value reads back as
        // zero.
        adFeedInfo.videoSoundType = jSONObject.optInt(StringDecoder.decode(""));
        adFeedInfo.videoAutoPlayType = jSONObject.optInt(StringDecoder.decode(""));
    }

    private static JSONObject toAdFeedInfo(AdInfo.AdFeedInfo adFeedInfo, JSONObject jSONObject) {
        // A null target gets a fresh object. Otherwise the caller's object is filled in place and
        // returned.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (adFeedInfo.videoSoundType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adFeedInfo.videoSoundType);
        }
        if (adFeedInfo.videoAutoPlayType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adFeedInfo.videoAutoPlayType);
        }
        return jSONObject;
    }
}
