/*
 * Converts a NumericResult's double ratio and int status to and from JSON, casting the model in
 * parseJson and toJson and delegating to static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.AppInfoHandler.NumericResult;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class JsNumericResultJson implements JsonParser {
  @Override
  public final void parseJson(JsonModel model, JSONObject json) {
    fillFromJson2((NumericResult) model, json);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    return toJsonObject2((NumericResult) model, json);
  }

  private static void fillFromJson2(NumericResult result, JSONObject json) {
    if (json == null) {
      return;
    }
    // optDouble returns NaN, not 0, when the key is missing or not numeric; status below reads as
    // 0 in that case.
    result.ratio = json.optDouble(StringDecoder.decode(""));
    result.status = json.optInt(StringDecoder.decode(""));
  }

  private static JSONObject toJsonObject2(NumericResult result, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    // Only a ratio equal to 0.0 is skipped, negative zero included since it compares equal; a
    // status of 0 is skipped the same way below.
    if (result.ratio != 0.0d) {
      JsonUtils.putValue(json, StringDecoder.decode(""), result.ratio);
    }
    if (result.status != 0) {
      JsonUtils.putValue(json, StringDecoder.decode(""), result.status);
    }
    return json;
  }
}
