/*
 * Carries the one string of a PlayableExtraDataHandler.PlayableExtraData to and from a JSONObject
 * through the JsonParser interface. The key comes from StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.PlayableExtraDataHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class PlayableExtraDataJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        fillFromJson((PlayableExtraDataHandler.PlayableExtraData) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((PlayableExtraDataHandler.PlayableExtraData) model, json);
    }

    private static void fillFromJson(PlayableExtraDataHandler.PlayableExtraData extraData, JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing key gives an empty string. The check below also turns the text form of
        // JSONObject.NULL, which some org.json versions return for a JSON null, into an empty
        // string.
        extraData.playableExtraData = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(extraData.playableExtraData)) {
            extraData.playableExtraData = "";
        }
    }

    private static JSONObject toJson(PlayableExtraDataHandler.PlayableExtraData extraData, JSONObject json) {
        // Writes into the caller's object when given, otherwise into a new one.
        JSONObject result = json == null ? new JSONObject() : json;
        String playableExtraData = extraData.playableExtraData;
        // Null and empty values are skipped, so reading the output back restores an empty string.
        if (playableExtraData != null && !playableExtraData.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), extraData.playableExtraData);
        }
        return result;
    }
}
