/*
 * Maps the long id and int type of RewardHInfo to and from JSON; parseJson and toJson cast the
 * model and delegate to the private static pair, so another model type throws ClassCastException.
 * Zero values are left out when writing and absent keys read back as 0, so for example type 0
 * produces an object holding only the id key.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.model.RewardHInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class RewardHInfoConverter implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        fromJson((RewardHInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((RewardHInfo) model, json);
    }

    private static void fromJson(RewardHInfo rewardHInfo, JSONObject json) {
        // A null json leaves id and type untouched.
        if (json == null) {
            return;
        }
        rewardHInfo.id = json.optLong(StringDecoder.decode(""));
        rewardHInfo.type = json.optInt(StringDecoder.decode(""));
    }

    private static JSONObject toJson(RewardHInfo rewardHInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (rewardHInfo.id != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), rewardHInfo.id);
        }
        if (rewardHInfo.type != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), rewardHInfo.type);
        }
        return json;
    }
}
