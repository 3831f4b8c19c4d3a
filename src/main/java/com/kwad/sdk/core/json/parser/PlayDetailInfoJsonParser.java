/*
 * Serialises an AdStyleInfo.PlayDetailInfo, an int type plus six nested style models, to and from
 * a JSONObject. Each nested model parses and writes itself: fillFromJson hands it the matching
 * sub-object, and toJson passes it to JsonUtils.putJsonModel. The public JsonParser methods only
 * cast the model and delegate to the private static helpers, so another model type throws
 * ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class PlayDetailInfoJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        fillFromJson((AdStyleInfo.PlayDetailInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((AdStyleInfo.PlayDetailInfo) model, json);
    }

    private static void fillFromJson(AdStyleInfo.PlayDetailInfo playDetailInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // optInt yields 0 for a missing or non-numeric type, the same value toJson treats as
        // unset.
        playDetailInfo.type = json.optInt(StringDecoder.decode(""));
        // Each of the six nested models is recreated before it parses. After any non-null parse,
        // all six fields hold new instances, even those whose key was missing. In that case, or
        // when the value is not a JSON object, optJSONObject passes null to their parseJson.
        playDetailInfo.detailWebCardInfo = new AdStyleInfo.PlayDetailInfo.DetailWebCardInfo();
        playDetailInfo.detailWebCardInfo.parseJson(json.optJSONObject(StringDecoder.decode("")));
        playDetailInfo.detailTopToolBarInfo = new AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo();
        playDetailInfo.detailTopToolBarInfo.parseJson(json.optJSONObject(StringDecoder.decode("")));
        playDetailInfo.actionBarInfo = new AdStyleInfo.PlayDetailInfo.ActionBarInfo();
        playDetailInfo.actionBarInfo.parseJson(json.optJSONObject(StringDecoder.decode("")));
        playDetailInfo.patchAdInfo = new AdStyleInfo.PlayDetailInfo.PatchAdInfo();
        playDetailInfo.patchAdInfo.parseJson(json.optJSONObject(StringDecoder.decode("")));
        playDetailInfo.detailCommonInfo = new AdStyleInfo.PlayDetailInfo.DetailCommonInfo();
        playDetailInfo.detailCommonInfo.parseJson(json.optJSONObject(StringDecoder.decode("")));
        playDetailInfo.drawAdInfo = new AdStyleInfo.PlayDetailInfo.DrawAdInfo();
        playDetailInfo.drawAdInfo.parseJson(json.optJSONObject(StringDecoder.decode("")));
    }

    private static JSONObject toJson(AdStyleInfo.PlayDetailInfo playDetailInfo, JSONObject json) {
        // Writes into the caller's object when one is given and returns that same instance. When
        // the argument is null, a new object is created.
        JSONObject result = json == null ? new JSONObject() : json;
        int type = playDetailInfo.type;
        if (type != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), type);
        }
        // The nested models are written in the order they are parsed, each under its own decoded
        // key, with no null check here.
        com.kwad.sdk.utils.JsonUtils.putJsonModel(result, StringDecoder.decode(""), playDetailInfo.detailWebCardInfo);
        com.kwad.sdk.utils.JsonUtils.putJsonModel(result, StringDecoder.decode(""), playDetailInfo.detailTopToolBarInfo);
        com.kwad.sdk.utils.JsonUtils.putJsonModel(result, StringDecoder.decode(""), playDetailInfo.actionBarInfo);
        com.kwad.sdk.utils.JsonUtils.putJsonModel(result, StringDecoder.decode(""), playDetailInfo.patchAdInfo);
        com.kwad.sdk.utils.JsonUtils.putJsonModel(result, StringDecoder.decode(""), playDetailInfo.detailCommonInfo);
        com.kwad.sdk.utils.JsonUtils.putJsonModel(result, StringDecoder.decode(""), playDetailInfo.drawAdInfo);
        return result;
    }
}
