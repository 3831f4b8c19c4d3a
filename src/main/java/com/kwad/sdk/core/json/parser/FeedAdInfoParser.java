/*
 * Maps a feed ad's template configuration string and height ratio between JSON and the model,
 * reading with optString and optDouble and writing each only when it differs from its empty or
 * zero default.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

/**
 * Reads and writes {@link AdStyleInfo.FeedAdInfo}; a string read as "null" is stored as empty.
 */
public final class FeedAdInfoParser implements JsonParser {

  @Override
  public final void parseJson(JsonModel model, JSONObject json) {
    parseFields((AdStyleInfo.FeedAdInfo) model, json);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    return buildJson((AdStyleInfo.FeedAdInfo) model, json);
  }

  private static void parseFields(AdStyleInfo.FeedAdInfo obj, JSONObject json) {
    if (json == null) {
      return;
    }
    obj.templateConfig = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(obj.templateConfig)) {
      obj.templateConfig = "";
    }
    // optDouble returns NaN when the key is missing or not numeric, so an absent ratio parses to
    // NaN rather than 0.
    obj.heightRatio = json.optDouble(StringDecoder.decode(""));
  }

  private static JSONObject buildJson(AdStyleInfo.FeedAdInfo jsonModel, JSONObject json) {
    JSONObject result = json;
    if (json == null) {
      result = new JSONObject();
    }
    if (jsonModel.templateConfig != null && !jsonModel.templateConfig.equals("")) {
      JsonUtils.putValue(result, StringDecoder.decode(""), jsonModel.templateConfig);
    }
    // Only an exact 0.0 is skipped here; NaN compares unequal to 0.0 and so is passed on to
    // putValue.
    if (jsonModel.heightRatio != 0.0d) {
      JsonUtils.putValue(result, StringDecoder.decode(""), jsonModel.heightRatio);
    }
    return result;
  }
}
