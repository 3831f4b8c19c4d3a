/*
 * Converts StatusParams' single int status to and from JSON, with parseJson and toJson casting the
 * model and calling static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.params.StatusParams;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class JsStatusParamsJson implements JsonParser {
  @Override
  public final void parseJson(JsonModel model, JSONObject json) {
    fillFromJson2((StatusParams) model, json);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    return toJsonObject2((StatusParams) model, json);
  }

  private static void fillFromJson2(StatusParams params, JSONObject json) {
    if (json == null) {
      return;
    }
    // A missing or non-numeric status reads as 0.
    params.status = json.optInt(StringDecoder.decode(""));
  }

  private static JSONObject toJsonObject2(StatusParams params, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    // A status of 0 writes nothing, so parsing the result yields 0 again; a null json argument
    // gets a fresh object first.
    if (params.status != 0) {
      JsonUtils.putValue(json, StringDecoder.decode(""), params.status);
    }
    return json;
  }
}
