/*
 * Maps AdMatrixInfo.ShakeInfo's title, subtitle, acceleration, clickDisabled and componentIndex to
 * and from a JSONObject. The two interface methods cast the model and call the static helpers.
 * Writing skips empty strings, zero numbers and false, and reading fills in those same defaults
 * for missing keys.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class ShakeInfoJsonParser implements JsonParser {
  @Override
  public final void parseJson(JsonModel model, JSONObject jsonObject) {
    parseShakeInfo((AdMatrixInfo.ShakeInfo) model, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
    return toJsonShakeInfo((AdMatrixInfo.ShakeInfo) model, jsonObject);
  }

  private static void parseShakeInfo(AdMatrixInfo.ShakeInfo shakeInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    shakeInfo.title = jsonObject.optString(StringDecoder.decode(""));
    // optString turns a JSON null into the text "null", which JSONObject.NULL.toString() matches;
    // that text, and a literal "null" string, are stored as empty instead.
    if (JSONObject.NULL.toString().equals(shakeInfo.title)) {
      shakeInfo.title = "";
    }
    shakeInfo.subtitle = jsonObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(shakeInfo.subtitle)) {
      shakeInfo.subtitle = "";
    }
    // Missing or non-numeric values read as 0 and a missing flag reads as false, overwriting
    // whatever the model held.
    shakeInfo.acceleration = jsonObject.optInt(StringDecoder.decode(""));
    shakeInfo.clickDisabled = jsonObject.optBoolean(StringDecoder.decode(""));
    shakeInfo.componentIndex = jsonObject.optInt(StringDecoder.decode(""));
  }

  private static JSONObject toJsonShakeInfo(AdMatrixInfo.ShakeInfo shakeInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    // A null title is omitted just like an empty one, so after a round trip it comes back as ""
    // rather than null.
    if (shakeInfo.title != null && !shakeInfo.title.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), shakeInfo.title);
    }
    if (shakeInfo.subtitle != null && !shakeInfo.subtitle.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), shakeInfo.subtitle);
    }
    if (shakeInfo.acceleration != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), shakeInfo.acceleration);
    }
    if (shakeInfo.clickDisabled) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), shakeInfo.clickDisabled);
    }
    if (shakeInfo.componentIndex != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), shakeInfo.componentIndex);
    }
    return jsonObject;
  }
}
