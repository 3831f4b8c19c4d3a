/*
 * Maps AdMatrixInfo.SplashActionBarInfo to and from a JSONObject. The title travels as a plain
 * string, and downloadTexts as a nested object handled by that model's own parseJson and by
 * JsonUtils.putJsonModel. The interface methods cast the model and delegate to static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class SplashActionBarInfoJsonParser implements JsonParser {
  @Override
  public final void parseJson(JsonModel model, JSONObject jsonObject) {
    parseSplashActionBarInfo((AdMatrixInfo.SplashActionBarInfo) model, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
    return toJsonSplashActionBarInfo((AdMatrixInfo.SplashActionBarInfo) model, jsonObject);
  }

  private static void parseSplashActionBarInfo(AdMatrixInfo.SplashActionBarInfo splashActionBarInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    splashActionBarInfo.title = jsonObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(splashActionBarInfo.title)) {
      splashActionBarInfo.title = "";
    }
    // A new DownloadTexts replaces any previous one on every parse. optJSONObject hands it null
    // when the key is absent or not an object, leaving that case to DownloadTexts.parseJson.
    splashActionBarInfo.downloadTexts = new AdMatrixInfo.DownloadTexts();
    splashActionBarInfo.downloadTexts.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
  }

  private static JSONObject toJsonSplashActionBarInfo(AdMatrixInfo.SplashActionBarInfo splashActionBarInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    if (splashActionBarInfo.title != null && !splashActionBarInfo.title.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), splashActionBarInfo.title);
    }
    // Unlike the title, the nested model is passed on without a null check.
    JsonUtils.putJsonModel(jsonObject, StringDecoder.decode(""), splashActionBarInfo.downloadTexts);
    return jsonObject;
  }
}
