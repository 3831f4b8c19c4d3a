/*
 * Converts a DailyCounterCache's last show time, show count and close count to and from a
 * JSONObject under decoded keys. The interface methods cast the model and delegate, and the writer
 * leaves out zero counters to match the reader's defaults.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonHelper;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class InterstitialTimeParser implements JsonParser {
  private static void fillFromJson(com.kwad.components.ad.interstitial.limit.DailyCounterCache dailyCounterCache,
                                   JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    // All three counters are reassigned, so a key the object lacks resets its counter to 0. A null
    // object changes nothing.
    dailyCounterCache.lastShowTime = jsonObject.optLong(StringDecoder.decode(""));
    dailyCounterCache.showCount = jsonObject.optInt(StringDecoder.decode(""));
    dailyCounterCache.closeCount = jsonObject.optInt(StringDecoder.decode(""));
  }

  private static JSONObject toJsonObject(com.kwad.components.ad.interstitial.limit.DailyCounterCache dailyCounterCache,
                                         JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    // Each counter is tested on its own. For example, showCount 2 with closeCount 0 and
    // lastShowTime 0 writes only the show count, and reading that object back still gives
    // closeCount 0.
    if (dailyCounterCache.lastShowTime != 0) {
      JsonHelper.putValue(jsonObject, StringDecoder.decode(""), dailyCounterCache.lastShowTime);
    }
    if (dailyCounterCache.showCount != 0) {
      JsonHelper.putValue(jsonObject, StringDecoder.decode(""), dailyCounterCache.showCount);
    }
    if (dailyCounterCache.closeCount != 0) {
      JsonHelper.putValue(jsonObject, StringDecoder.decode(""), dailyCounterCache.closeCount);
    }
    return jsonObject;
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
    return toJsonObject((com.kwad.components.ad.interstitial.limit.DailyCounterCache) jsonModel, jsonObject);
  }

  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
    fillFromJson((com.kwad.components.ad.interstitial.limit.DailyCounterCache) jsonModel, jsonObject);
  }
}
