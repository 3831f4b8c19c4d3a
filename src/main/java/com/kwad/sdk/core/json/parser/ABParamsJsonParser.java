/*
 * Converts an ABParams model to and from a JSONObject: parseJson and toJson cast the generic model
 * and hand it to static helpers that read or write five fields, each under a decoded key name.
 * Zero ints and empty strings are left out when writing. This still round-trips, because reading a
 * missing key gives back 0 or an empty string.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.ABParams;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class ABParamsJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        parseParams((ABParams) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJsonParams((ABParams) model, json);
    }

    private static void parseParams(ABParams target, JSONObject json) {
        // A null json leaves every field of the model as it was.
        if (json == null) return;
        target.videoBlackAreaClick = json.optInt(StringDecoder.decode(""));
        target.videoBlackAreaNewStyle = json.optInt(StringDecoder.decode(""));
        target.drawActionBarTimes = json.optString(StringDecoder.decode(""));
        // optString turns a JSON null into the text "null"; this maps it back to empty, so a null
        // value under the key ends as an empty string rather than "null".
        if (JSONObject.NULL.toString().equals(target.drawActionBarTimes)) {
            target.drawActionBarTimes = "";
        }
        target.showVideoAtH5 = json.optInt(StringDecoder.decode(""));
        target.playableStyle = json.optInt(StringDecoder.decode(""));
    }

    private static JSONObject toJsonParams(ABParams target, JSONObject json) {
        // With a null json argument the helper builds and returns a new object; otherwise it adds
        // the fields to the caller's object and returns that same object.
        if (json == null) json = new JSONObject();
        if (target.videoBlackAreaClick != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), target.videoBlackAreaClick);
        }
        if (target.videoBlackAreaNewStyle != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), target.videoBlackAreaNewStyle);
        }
        if (target.drawActionBarTimes != null && !target.drawActionBarTimes.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), target.drawActionBarTimes);
        }
        if (target.showVideoAtH5 != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), target.showVideoAtH5);
        }
        if (target.playableStyle != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), target.playableStyle);
        }
        return json;
    }
}
