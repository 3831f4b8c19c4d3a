/*
 * Reads and writes the single int rewardTime of a RewardTimeModel through a JSONObject, using a
 * key from StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class RewardTimeParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readFields((com.kwad.components.core.webview.card.model.RewardTimeModel) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((com.kwad.components.core.webview.card.model.RewardTimeModel) model, json);
    }

    private static void readFields(com.kwad.components.core.webview.card.model.RewardTimeModel rewardTimeModel, JSONObject json) {
        if (json == null) {
            return;
        }
        // optInt gives 0 when the key is missing, null or not numeric, and coerces numeric text,
        // so "15" becomes 15.
        rewardTimeModel.rewardTime = json.optInt(StringDecoder.decode(""));
    }

    private static JSONObject writeFields(com.kwad.components.core.webview.card.model.RewardTimeModel rewardTimeModel, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // A rewardTime of 0 is not written; reading that output yields 0 again, so the round trip
        // keeps the value.
        if (rewardTimeModel.rewardTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), rewardTimeModel.rewardTime);
        }
        return json;
    }
}
