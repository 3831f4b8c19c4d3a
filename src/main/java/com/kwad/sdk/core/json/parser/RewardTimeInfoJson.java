/*
 * Converts RewardTimeInfo's long playDuration and int delayTime to and from JSON, casting the
 * model in both JsonParser methods and delegating to static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.model.RewardTimeInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class RewardTimeInfoJson implements JsonParser {
  @Override
  public final void parseJson(JsonModel model, JSONObject json) {
    fillFromJson2((RewardTimeInfo) model, json);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    return toJsonObject2((RewardTimeInfo) model, json);
  }

  private static void fillFromJson2(RewardTimeInfo timeInfo, JSONObject json) {
    if (json == null) {
      return;
    }
    // Read as a long, so durations beyond the int range are kept; a missing value reads as 0.
    timeInfo.playDuration = json.optLong(StringDecoder.decode(""));
    // delayTime is an int, and a missing or non-numeric value reads as 0.
    timeInfo.delayTime = json.optInt(StringDecoder.decode(""));
  }

  private static JSONObject toJsonObject2(RewardTimeInfo timeInfo, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    // Zero values are omitted on write, matching the 0 that parsing gives for absent keys.
    if (timeInfo.playDuration != 0) {
      JsonUtils.putValue(json, StringDecoder.decode(""), timeInfo.playDuration);
    }
    if (timeInfo.delayTime != 0) {
      JsonUtils.putValue(json, StringDecoder.decode(""), timeInfo.delayTime);
    }
    return json;
  }
}
