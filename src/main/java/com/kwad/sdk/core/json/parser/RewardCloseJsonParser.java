/*
 * Reads and writes the single fromPresenter flag of OpenPageHandler.OpenParams through a
 * JSONObject. The interface methods cast the model and delegate to static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.handler.OpenPageHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class RewardCloseJsonParser implements JsonParser {
  @Override
  public final void parseJson(JsonModel model, JSONObject jsonObject) {
    parseRewardClose((OpenPageHandler.OpenParams) model, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
    return toJsonRewardClose((OpenPageHandler.OpenParams) model, jsonObject);
  }

  private static void parseRewardClose(OpenPageHandler.OpenParams openParams, JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    // optBoolean yields false when the key is missing, so parsing an object without it clears the
    // flag.
    openParams.fromPresenter = jsonObject.optBoolean(StringDecoder.decode(""));
  }

  private static JSONObject toJsonRewardClose(OpenPageHandler.OpenParams openParams, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    // Only true is written; since a missing key parses as false, the omitted case round-trips
    // unchanged.
    if (openParams.fromPresenter) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), openParams.fromPresenter);
    }
    return jsonObject;
  }
}
