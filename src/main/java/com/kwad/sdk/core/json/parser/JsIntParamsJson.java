/*
 * Reads and writes the int value of IntParams through static helpers behind the two JsonParser
 * entry points.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.params.IntParams;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class JsIntParamsJson implements JsonParser {
  @Override
  public final void parseJson(JsonModel model, JSONObject json) {
    fillFromJson2((IntParams) model, json);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    return toJsonObject2((IntParams) model, json);
  }

  private static void fillFromJson2(IntParams params, JSONObject json) {
    if (json == null) {
      return;
    }
    // The fallback for a missing or non-numeric key is the integer parsed from a decoded string;
    // Integer's constructor throws NumberFormatException if that text is not a decimal integer.
    params.value = json.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
  }

  private static JSONObject toJsonObject2(IntParams params, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    // Unlike the zero-skipping writes elsewhere, value is written on every call, 0 included, so
    // parsing the output never falls back to the default.
    JsonUtils.putValue(json, StringDecoder.decode(""), params.value);
    return json;
  }
}
