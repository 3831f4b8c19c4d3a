/*
 * Maps an AdCount to and from a JSONObject with two integer counters, each under a key produced by
 * StringDecoder.decode. parseJson and toJson only cast the model and hand it to the private static
 * helpers, so any other JsonModel type fails with a ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.stats.data.cache.count.AdCount;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class AdCountSerializer implements JsonParser {
  @Override
  public final void parseJson(JsonModel model, JSONObject json) {
    fillFromJson((AdCount) model, json);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    return buildJson((AdCount) model, json);
  }

  private static void fillFromJson(AdCount count, JSONObject json) {
    if (json == null) {
      return;
    }
    // optInt yields 0 for a missing or non-numeric key, so absent counters read as zero and
    // overwrite earlier values.
    count.showCount = json.optInt(StringDecoder.decode(""));
    count.clickCount = json.optInt(StringDecoder.decode(""));
  }

  private static JSONObject buildJson(AdCount count, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }

    // Zero counters are left out; reading that output back gives 0 again through optInt, so the
    // round trip keeps the same value.
    if (count.showCount != 0) {
      JsonUtils.putValue(json, StringDecoder.decode(""), count.showCount);
    }

    if (count.clickCount != 0) {
      JsonUtils.putValue(json, StringDecoder.decode(""), count.clickCount);
    }

    return json;
  }

}
