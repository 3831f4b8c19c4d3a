/*
 * Reads and writes the int status of StatusResult through static helpers behind the two JsonParser
 * methods, keeping no state.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.StatusHandler.StatusResult;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class JsStatusResultJson implements JsonParser {
  @Override
  public final void parseJson(JsonModel model, JSONObject json) {
    fillFromJson2((StatusResult) model, json);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    return toJsonObject2((StatusResult) model, json);
  }

  private static void fillFromJson2(StatusResult result, JSONObject json) {
    // A null source returns at once and leaves status untouched.
    if (json == null) {
      return;
    }
    result.status = json.optInt(StringDecoder.decode(""));
  }

  private static JSONObject toJsonObject2(StatusResult result, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    // Only a nonzero status is written; 0 is omitted and reads back as 0, since optInt uses 0 for
    // missing keys.
    if (result.status != 0) {
      JsonUtils.putValue(json, StringDecoder.decode(""), result.status);
    }
    return json;
  }
}
