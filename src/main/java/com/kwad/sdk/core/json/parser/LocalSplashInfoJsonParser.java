/*
 * Copies a LocalSplashInfo's startTime and showCount to and from a JSONObject. parseJson and
 * toJson cast the JsonModel and hand off to the static helpers. Zero values are skipped on write,
 * and a missing key reads back as 0, so writing and then reading restores the same numbers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.splashscreen.local.LocalSplashInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class LocalSplashInfoJsonParser implements JsonParser {
  @Override
  public final void parseJson(JsonModel model, JSONObject jsonObject) {
    parseLocalSplashInfo((LocalSplashInfo) model, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
    return toJsonLocalSplashInfo((LocalSplashInfo) model, jsonObject);
  }

  private static void parseLocalSplashInfo(LocalSplashInfo localSplashInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    // Every field is overwritten, so an absent or non-numeric key resets it to 0 instead of
    // keeping the old value.
    localSplashInfo.startTime = jsonObject.optLong(StringDecoder.decode(""));
    localSplashInfo.showCount = jsonObject.optInt(StringDecoder.decode(""));
  }

  /**
   * A null argument gets a new object; otherwise the keys are added to the caller's object, which
   * is returned.
   */
  private static JSONObject toJsonLocalSplashInfo(LocalSplashInfo localSplashInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    if (localSplashInfo.startTime != 0L) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), localSplashInfo.startTime);
    }
    if (localSplashInfo.showCount != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), localSplashInfo.showCount);
    }
    return jsonObject;
  }
}
