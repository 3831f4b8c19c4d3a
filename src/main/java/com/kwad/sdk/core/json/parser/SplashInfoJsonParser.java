/*
 * Wraps AdMatrixInfo.SplashInfo's single nested interactionInfo in a JSONObject. The nested fields
 * are left to AdMatrixInfo.AdInteractionInfo's own parseJson and to JsonUtils.putJsonModel.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class SplashInfoJsonParser implements JsonParser {
  @Override
  public final void parseJson(JsonModel model, JSONObject jsonObject) {
    parseSplashInfo((AdMatrixInfo.SplashInfo) model, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
    return toJsonSplashInfo((AdMatrixInfo.SplashInfo) model, jsonObject);
  }

  private static void parseSplashInfo(AdMatrixInfo.SplashInfo splashInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    // A fresh AdInteractionInfo replaces the old one on every parse, even when the key is absent;
    // in that case optJSONObject passes it null.
    splashInfo.interactionInfo = new AdMatrixInfo.AdInteractionInfo();
    splashInfo.interactionInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
  }

  private static JSONObject toJsonSplashInfo(AdMatrixInfo.SplashInfo splashInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    // The nested model is handed over without a null check.
    JsonUtils.putJsonModel(jsonObject, StringDecoder.decode(""), splashInfo.interactionInfo);
    return jsonObject;
  }
}
