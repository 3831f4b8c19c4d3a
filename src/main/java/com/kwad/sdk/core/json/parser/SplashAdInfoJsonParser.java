/*
 * Reads and writes StatusInfo.SplashAdInfo as a JSONObject holding dailyShowCount and a nested
 * splashStyleControl object. parseJson and toJson cast the model and delegate to static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.request.model.StatusInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class SplashAdInfoJsonParser implements JsonParser {
  @Override
  public final void parseJson(JsonModel model, JSONObject jsonObject) {
    parseSplashAdInfo((StatusInfo.SplashAdInfo) model, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
    return toJsonSplashAdInfo((StatusInfo.SplashAdInfo) model, jsonObject);
  }

  private static void parseSplashAdInfo(StatusInfo.SplashAdInfo splashAdInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    // dailyShowCount falls to 0 when missing; a zero count is also skipped on write, so it
    // survives a round trip.
    splashAdInfo.dailyShowCount = jsonObject.optInt(StringDecoder.decode(""));
    // The style control is rebuilt on each parse and fills itself from the nested object, which is
    // null when that key is missing.
    splashAdInfo.splashStyleControl = new StatusInfo.SplashStyleControl();
    splashAdInfo.splashStyleControl.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
  }

  private static JSONObject toJsonSplashAdInfo(StatusInfo.SplashAdInfo splashAdInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    if (splashAdInfo.dailyShowCount != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), splashAdInfo.dailyShowCount);
    }
    JsonUtils.putJsonModel(jsonObject, StringDecoder.decode(""), splashAdInfo.splashStyleControl);
    return jsonObject;
  }
}
