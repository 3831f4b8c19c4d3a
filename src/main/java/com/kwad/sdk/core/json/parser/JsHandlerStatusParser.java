/*
 * Converts a StatusHandler.StatusData's integer status and progress to and from a JSONObject under
 * decoded keys. Both interface methods require a StatusData model and delegate to the static
 * helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonHelper;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class JsHandlerStatusParser implements JsonParser {

  private static void fillFromJson(com.kwad.components.core.webview.jshandler.StatusHandler.StatusData statusData,
                                   JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    // Both values come through optInt, so a missing, null or non-numeric entry resets them to 0. A
    // null object leaves them unchanged.
    statusData.status = jsonObject.optInt(StringDecoder.decode(""));
    statusData.progress = jsonObject.optInt(StringDecoder.decode(""));
  }

  private static JSONObject toJsonObject(com.kwad.components.core.webview.jshandler.StatusHandler.StatusData statusData, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    // Zero values are skipped. For example, status 1 with progress 0 writes only the status, and
    // parsing that object back restores progress as 0.
    if (statusData.status != 0) {
      JsonHelper.putValue(jsonObject, StringDecoder.decode(""), statusData.status);
    }
    if (statusData.progress != 0) {
      JsonHelper.putValue(jsonObject, StringDecoder.decode(""), statusData.progress);
    }
    return jsonObject;
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
    return toJsonObject((com.kwad.components.core.webview.jshandler.StatusHandler.StatusData) jsonModel, jsonObject);
  }

  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
    fillFromJson((com.kwad.components.core.webview.jshandler.StatusHandler.StatusData) jsonModel, jsonObject);
  }
}
