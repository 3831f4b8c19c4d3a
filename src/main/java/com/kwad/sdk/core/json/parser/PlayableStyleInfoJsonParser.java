/*
 * Maps the playableOrientation int of an AdInfo.PlayableStyleInfo to and from a JSONObject through
 * the JsonParser interface. The key is taken from StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class PlayableStyleInfoJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        fillFromJson((AdInfo.PlayableStyleInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((AdInfo.PlayableStyleInfo) model, json);
    }

    private static void fillFromJson(AdInfo.PlayableStyleInfo playableStyleInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // optInt returns 0 if the key is missing or not numeric. A null json leaves the current
        // value.
        playableStyleInfo.playableOrientation = json.optInt(StringDecoder.decode(""));
    }

    private static JSONObject toJson(AdInfo.PlayableStyleInfo playableStyleInfo, JSONObject json) {
        JSONObject result = json == null ? new JSONObject() : json;
        int playableOrientation = playableStyleInfo.playableOrientation;
        // 0 is never written, and this still round-trips because the reader's default is also 0.
        if (playableOrientation != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), playableOrientation);
        }
        return result;
    }
}
