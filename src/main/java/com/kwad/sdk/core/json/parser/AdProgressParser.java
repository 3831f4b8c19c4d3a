/*
 * Converts an AdProgressInfo's time and percent fields to and from a JSONObject, each stored under
 * a key returned by StringDecoder.decode. parseJson and toJson only cast the JsonModel and hand it
 * to the private static helpers, so the model passed in must be an AdProgressInfo.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonHelper;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class AdProgressParser implements JsonParser {
  /**
   * Both fields are overwritten on every call, and a missing or non-numeric key reads as 0, so
   * parsing replaces earlier values instead of merging with them. A null object leaves the model
   * unchanged.
   */
  private static void fillFromJson(com.kwad.sdk.installtips.progress.model.AdProgressInfo adProgressInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    adProgressInfo.progressTime = jsonObject.optLong(StringDecoder.decode(""));
    adProgressInfo.progressPercent = jsonObject.optInt(StringDecoder.decode(""));
  }

  private static JSONObject toJsonObject(com.kwad.sdk.installtips.progress.model.AdProgressInfo adProgressInfo, JSONObject jsonObject
  ) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    // A zero field is left out because optLong and optInt read a missing key back as 0, so the
    // round trip still restores it.
    if (adProgressInfo.progressTime != 0) {
      JsonHelper.putValue(jsonObject, StringDecoder.decode(""), adProgressInfo.progressTime);
    }
    if (adProgressInfo.progressPercent != 0) {
      JsonHelper.putValue(jsonObject, StringDecoder.decode(""), adProgressInfo.progressPercent);
    }
    return jsonObject;
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
    return toJsonObject((com.kwad.sdk.installtips.progress.model.AdProgressInfo) jsonModel, jsonObject);
  }

  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
    fillFromJson((com.kwad.sdk.installtips.progress.model.AdProgressInfo) jsonModel, jsonObject);
  }
}
