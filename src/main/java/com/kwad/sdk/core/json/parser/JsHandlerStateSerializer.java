/*
 * Serializes the single integer value of a JsHandlerState to and from a JSONObject under one
 * decoded key, and creates the object on write when the caller passes null.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.state.JsHandlerState;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class JsHandlerStateSerializer implements JsonParser {
  @Override
  public final void parseJson(JsonModel model, JSONObject json) {
    fillFromJson((JsHandlerState) model, json);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    return buildJson((JsHandlerState) model, json);
  }

  private static void fillFromJson(JsHandlerState state, JSONObject json) {
    if (json == null) {
      return;
    }
    // A missing or non-numeric entry sets value to 0, overwriting whatever the state held.
    state.value = json.optInt(StringDecoder.decode(""));
  }

  private static JSONObject buildJson(JsHandlerState state, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }

    // A zero value is not written, which matches the 0 that optInt returns when the key is read
    // back.
    if (state.value != 0) {
      JsonUtils.putValue(json, StringDecoder.decode(""), state.value);
    }

    return json;
  }

}
