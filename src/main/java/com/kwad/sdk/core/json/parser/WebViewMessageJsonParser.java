/*
 * Moves the single message string of WebViewMessageInfo between the model and a JSONObject.
 * parseJson and toJson cast the model and call static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.model.WebViewMessageInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class WebViewMessageJsonParser implements JsonParser {
  @Override
  public final void parseJson(JsonModel model, JSONObject jsonObject) {
    parseWebViewMessage((WebViewMessageInfo) model, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
    return toJsonWebViewMessage((WebViewMessageInfo) model, jsonObject);
  }

  private static void parseWebViewMessage(WebViewMessageInfo webViewMessageInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    webViewMessageInfo.message = jsonObject.optString(StringDecoder.decode(""));
    // A JSON null arrives from optString as the text "null" and is stored as ""; a missing key
    // also gives "".
    if (JSONObject.NULL.toString().equals(webViewMessageInfo.message)) {
      webViewMessageInfo.message = "";
    }
  }

  /**
   * A null argument gets a new object; otherwise the key is added to the caller's object, which is
   * returned.
   */
  private static JSONObject toJsonWebViewMessage(WebViewMessageInfo webViewMessageInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    // Null and empty messages both produce no key, so either one parses back as "".
    if (webViewMessageInfo.message != null && !webViewMessageInfo.message.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), webViewMessageInfo.message);
    }
    return jsonObject;
  }
}
