/*
 * Maps the reward token of a verification result between JSON and the model: parseJson sets it
 * from the object, and toJson adds it to the given or a new object only when it is non-empty.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.callback.RewardVerifyJsHandler.VerifyResult;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

/**
 * Reads and writes {@link VerifyResult}; a string read as "null" is stored as empty.
 */
public final class RewardInfoParser implements JsonParser {

  @Override
  public final void parseJson(JsonModel model, JSONObject json) {
    parseFields((VerifyResult) model, json);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    return buildJson((VerifyResult) model, json);
  }

  /**
   * Null input keeps the current token; otherwise an absent key resets it to the empty string.
   */
  private static void parseFields(VerifyResult obj, JSONObject json) {
    if (json == null) {
      return;
    }
    obj.rewardToken = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(obj.rewardToken)) {
      obj.rewardToken = "";
    }
  }

  private static JSONObject buildJson(VerifyResult jsonModel, JSONObject json) {
    JSONObject result = json;
    if (json == null) {
      result = new JSONObject();
    }
    // An empty token writes no key, so the result object may come back with nothing added.
    if (jsonModel.rewardToken != null && !jsonModel.rewardToken.equals("")) {
      JsonUtils.putValue(result, StringDecoder.decode(""), jsonModel.rewardToken);
    }
    return result;
  }
}
