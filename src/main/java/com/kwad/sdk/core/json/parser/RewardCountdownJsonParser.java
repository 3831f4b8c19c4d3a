/*
 * Converts a reward status model to and from JSON, carrying a countdown and a status under keys
 * decoded by StringDecoder. The JsonParser methods cast the generic model and delegate to the
 * private helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.callback.RewardStatus;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonHelper;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class RewardCountdownJsonParser
        implements JsonParser {
    private static void readFromJson(RewardStatus rewardStatus, JSONObject json) {
        if (json == null) {
            return;
        }
        // The countdown's default for an absent key is parsed from a decoded string with
        // Integer.valueOf, which throws NumberFormatException if that string is not an integer.
        rewardStatus.countdown = json.optInt(StringDecoder.decode(""),
                Integer.valueOf(StringDecoder.decode("")).intValue());
        rewardStatus.status = json.optInt(StringDecoder.decode(""));
    }

    private static JSONObject writeToJson(RewardStatus rewardStatus, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // The countdown is written even when it is zero. A zero is therefore kept on reading
        // instead of being replaced by the default.
        JsonHelper.putValue(json, StringDecoder.decode(""), rewardStatus.countdown);
        if (rewardStatus.status != 0) {
            JsonHelper.putValue(json, StringDecoder.decode(""), rewardStatus.status);
        }
        return json;
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readFromJson((RewardStatus) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeToJson((RewardStatus) model, json);
    }
}
