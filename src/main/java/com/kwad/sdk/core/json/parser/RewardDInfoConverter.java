/*
 * Maps the long id and int status of RewardDInfo to and from JSON through the JsonParser
 * interface, casting the model and delegating to private static methods. Reading takes 0 for any
 * absent key and writing leaves out zero values, so a record with id 7 and status 0 is written
 * with only its id key and reads back with status 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.data.RewardDInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class RewardDInfoConverter implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        fromJson((RewardDInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((RewardDInfo) model, json);
    }

    private static void fromJson(RewardDInfo rewardDInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        rewardDInfo.id = json.optLong(StringDecoder.decode(""));
        rewardDInfo.status = json.optInt(StringDecoder.decode(""));
    }

    /**
     * With a non-null json, the keys are added to the caller's object, and that same object is
     * returned.
     */
    private static JSONObject toJson(RewardDInfo rewardDInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (rewardDInfo.id != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), rewardDInfo.id);
        }
        if (rewardDInfo.status != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), rewardDInfo.status);
        }
        return json;
    }
}
