/*
 * Converts a LastShowCache's last show time and show count to and from a JSONObject under decoded
 * keys. The casted model flows through the static helpers, and values equal to the JSON defaults
 * are left out when writing.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonHelper;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class InterstitialExtraParser implements JsonParser {
  private static void fillFromJson(com.kwad.components.ad.interstitial.timing.LastShowCache lastShowCache, JSONObject
      jsonObject) {
    if (jsonObject == null) {
      return;
    }
    // A missing key resets the field to 0 instead of keeping its earlier value.
    lastShowCache.lastShowTime = jsonObject.optLong(StringDecoder.decode(""));
    lastShowCache.showCount = jsonObject.optInt(StringDecoder.decode(""));
  }

  private static JSONObject toJsonObject(com.kwad.components.ad.interstitial.timing.LastShowCache lastShowCache,
                                         JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    // The zero checks mean a cache that has never been shown serializes to no keys. If a caller
    // passes in a JSONObject, any existing entries under these keys stay as they were.
    if (lastShowCache.lastShowTime != 0) {
      JsonHelper.putValue(jsonObject, StringDecoder.decode(""), lastShowCache.lastShowTime);
    }
    if (lastShowCache.showCount != 0) {
      JsonHelper.putValue(jsonObject, StringDecoder.decode(""), lastShowCache.showCount);
    }
    return jsonObject;
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
    return toJsonObject((com.kwad.components.ad.interstitial.timing.LastShowCache) jsonModel, jsonObject);
  }

  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
    fillFromJson((com.kwad.components.ad.interstitial.timing.LastShowCache) jsonModel, jsonObject);
  }
}
