/*
 * Maps RecordParams' boolean enable and int count to and from JSON through static helpers, with
 * parseJson and toJson only casting the model.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.handler.RecordHandler.RecordParams;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class JsRecordParamsJson implements JsonParser {
  @Override
  public final void parseJson(JsonModel model, JSONObject json) {
    fillFromJson2((RecordParams) model, json);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    return toJsonObject2((RecordParams) model, json);
  }

  private static void fillFromJson2(RecordParams params, JSONObject json) {
    if (json == null) {
      return;
    }
    // Missing keys read as false and 0, the same values toJsonObject2 omits.
    params.enable = json.optBoolean(StringDecoder.decode(""));
    params.count = json.optInt(StringDecoder.decode(""));
  }

  private static JSONObject toJsonObject2(RecordParams params, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    boolean enable = params.enable;
    // enable is written only when true, so a false flag produces no key.
    if (enable) {
      JsonUtils.putValue(json, StringDecoder.decode(""), enable);
    }
    // A count of 0 is dropped, while negative counts are written.
    if (params.count != 0) {
      JsonUtils.putValue(json, StringDecoder.decode(""), params.count);
    }
    return json;
  }
}
