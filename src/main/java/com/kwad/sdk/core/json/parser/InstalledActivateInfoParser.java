/*
 * Converts an InstalledActivateInfo's card switch flag and show time to and from a JSONObject,
 * with keys from StringDecoder.decode. Both interface methods cast the JsonModel to that type and
 * delegate to the static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonHelper;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class InstalledActivateInfoParser implements JsonParser {
  /**
   * A null object leaves the model as it was. Otherwise both fields are reset from the object: an
   * absent key gives cardSwitch false and showTime 0.
   */
  private static void fillFromJson(AdMatrixInfo.InstalledActivateInfo installedActivateInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    installedActivateInfo.cardSwitch = jsonObject.optBoolean(StringDecoder.decode(""));
    installedActivateInfo.showTime = jsonObject.optLong(StringDecoder.decode(""));
  }

  private static JSONObject toJsonObject(AdMatrixInfo.InstalledActivateInfo installedActivateInfo, JSONObject jsonObject
  ) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    // Only true is written, because optBoolean reads a missing key as false. For example,
    // cardSwitch false with showTime 0 produces an object with no keys added.
    if (installedActivateInfo.cardSwitch) {
      JsonHelper.putValue(jsonObject, StringDecoder.decode(""), installedActivateInfo.cardSwitch);
    }
    if (installedActivateInfo.showTime != 0) {
      JsonHelper.putValue(jsonObject, StringDecoder.decode(""), installedActivateInfo.showTime);
    }
    return jsonObject;
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
    return toJsonObject((AdMatrixInfo.InstalledActivateInfo) jsonModel, jsonObject);
  }

  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
    fillFromJson((AdMatrixInfo.InstalledActivateInfo) jsonModel, jsonObject);
  }
}
