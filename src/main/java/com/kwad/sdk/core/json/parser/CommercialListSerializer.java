/*
 * Reads and writes the keywords list of a FilteredReporter FilterConfig as a JSON array under a
 * single key. Both directions use the same decoded key, so output from toJson can be fed back to
 * parseJson.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.event2.FilteredReporter.FilterConfig;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CommercialListSerializer implements JsonParser {
  @Override
  public final void parseJson(JsonModel model, JSONObject json) {
    fillFromJson((FilterConfig) model, json);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    return buildJson((FilterConfig) model, json);
  }

  private static void fillFromJson(FilterConfig config, JSONObject json) {
    if (json == null) {
      return;
    }
    // The list is replaced before reading, so after a non-null parse it is never null. Any earlier
    // keywords are dropped, even when the array is absent.
    config.keywords = new ArrayList<>();
    JSONArray array = json.optJSONArray(StringDecoder.decode("AQMMTQc5Chha"));
    if (array != null) {
      for (int index = 0; index < array.length(); index++) {
        // Each element is cast to String, so an array holding any other value type throws
        // ClassCastException and stops the parse.
        config.keywords.add((String) array.opt(index));
      }
    }
  }

  private static JSONObject buildJson(FilterConfig config, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    // Unlike the other serializers here, the list is written without a null or emptiness check.
    JsonUtils.putValue(json, StringDecoder.decode("AQMMTQc5Chha"), config.keywords);
    return json;
  }

}
