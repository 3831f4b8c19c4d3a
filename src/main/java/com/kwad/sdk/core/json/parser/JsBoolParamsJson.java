/*
 * Reads and writes the single boolean flag of BoolParams, with parseJson and toJson casting the
 * model and calling static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.params.BoolParams;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class JsBoolParamsJson implements JsonParser {
  @Override
  public final void parseJson(JsonModel model, JSONObject json) {
    fillFromJson2((BoolParams) model, json);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    return toJsonObject2((BoolParams) model, json);
  }

  private static void fillFromJson2(BoolParams params, JSONObject json) {
    if (json == null) {
      return;
    }
    // optBoolean returns false when the key is missing or cannot be read as a boolean.
    params.flag = json.optBoolean(StringDecoder.decode(""));
  }

  private static JSONObject toJsonObject2(BoolParams params, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    boolean flag = params.flag;
    // Only true is written; false is left out and reads back as false, so the round trip holds.
    if (flag) {
      JsonUtils.putValue(json, StringDecoder.decode(""), flag);
    }
    return json;
  }
}
