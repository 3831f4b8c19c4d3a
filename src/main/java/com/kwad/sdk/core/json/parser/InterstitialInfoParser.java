/*
 * Converts a DailyShowCache's last show time and show count to and from a JSONObject, with keys
 * from StringDecoder.decode. Both interface methods cast the JsonModel, so passing a model of
 * another type throws ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonHelper;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class InterstitialInfoParser implements JsonParser {
  private static void fillFromJson(com.kwad.components.ad.interstitial.limit.DailyShowCache dailyShowCache,
                                   JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    // When a key is absent, optLong and optInt return 0, so a partial object clears the fields it
    // lacks.
    dailyShowCache.lastShowTime = jsonObject.optLong(StringDecoder.decode(""));
    dailyShowCache.showCount = jsonObject.optInt(StringDecoder.decode(""));
  }

  private static JSONObject toJsonObject(com.kwad.components.ad.interstitial.limit.DailyShowCache dailyShowCache,
                                         JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    // Zeros are skipped, which is symmetric with the 0 defaults used on the read side. For
    // example, lastShowTime 0 and showCount 3 write only the count.
    if (dailyShowCache.lastShowTime != 0) {
      JsonHelper.putValue(jsonObject, StringDecoder.decode(""), dailyShowCache.lastShowTime);
    }
    if (dailyShowCache.showCount != 0) {
      JsonHelper.putValue(jsonObject, StringDecoder.decode(""), dailyShowCache.showCount);
    }
    return jsonObject;
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
    return toJsonObject((com.kwad.components.ad.interstitial.limit.DailyShowCache) jsonModel, jsonObject);
  }

  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
    fillFromJson((com.kwad.components.ad.interstitial.limit.DailyShowCache) jsonModel, jsonObject);
  }
}
