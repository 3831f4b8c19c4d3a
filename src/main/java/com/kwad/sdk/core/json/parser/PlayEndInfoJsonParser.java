/*
 * Converts an AdStyleInfo.PlayEndInfo, made of two ints and two nested models, to and from a
 * JSONObject. The public JsonParser methods cast the model and call private static helpers that
 * take their keys from StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class PlayEndInfoJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        fillFromJson((AdStyleInfo.PlayEndInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((AdStyleInfo.PlayEndInfo) model, json);
    }

    private static void fillFromJson(AdStyleInfo.PlayEndInfo playEndInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // Both ints default to 0 when the key is missing, which is the value toJson leaves out.
        playEndInfo.type = json.optInt(StringDecoder.decode(""));
        playEndInfo.showLandingPage3 = json.optInt(StringDecoder.decode(""));
        // New nested instances are created on every non-null parse. Each gets the sub-object from
        // optJSONObject, which is null when the key is absent or not an object.
        playEndInfo.adWebCardInfo = new AdStyleInfo.PlayEndInfo.AdWebCardInfo();
        playEndInfo.adWebCardInfo.parseJson(json.optJSONObject(StringDecoder.decode("")));
        playEndInfo.endTopToolBarInfo = new AdStyleInfo.PlayEndInfo.EndTopToolBarInfo();
        playEndInfo.endTopToolBarInfo.parseJson(json.optJSONObject(StringDecoder.decode("")));
    }

    private static JSONObject toJson(AdStyleInfo.PlayEndInfo playEndInfo, JSONObject json) {
        JSONObject result = json == null ? new JSONObject() : json;
        int type = playEndInfo.type;
        if (type != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), type);
        }
        // Left out when 0, so a key of the same name already in a passed-in object survives
        // unchanged.
        int showLandingPage3 = playEndInfo.showLandingPage3;
        if (showLandingPage3 != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), showLandingPage3);
        }
        // The nested models are written through JsonUtils.putJsonModel with no check here.
        com.kwad.sdk.utils.JsonUtils.putJsonModel(result, StringDecoder.decode(""), playEndInfo.adWebCardInfo);
        com.kwad.sdk.utils.JsonUtils.putJsonModel(result, StringDecoder.decode(""), playEndInfo.endTopToolBarInfo);
        return result;
    }
}
