/*
 * Maps WebViewDisplayInfo's displayable and dismissed flags, its int showTime and its long
 * displayDuration to and from a JSONObject. The interface methods cast the model and delegate to
 * static helpers. Writing skips false and zero, and reading fills in those same defaults for
 * missing keys.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.model.WebViewDisplayInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class WebViewDisplayJsonParser implements JsonParser {
  @Override
  public final void parseJson(JsonModel model, JSONObject jsonObject) {
    parseWebViewDisplay((WebViewDisplayInfo) model, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
    return toJsonWebViewDisplay((WebViewDisplayInfo) model, jsonObject);
  }

  private static void parseWebViewDisplay(WebViewDisplayInfo webViewDisplayInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    // All four fields are overwritten on every non-null input, so absent keys reset values left
    // from an earlier parse.
    webViewDisplayInfo.displayable = jsonObject.optBoolean(StringDecoder.decode(""));
    webViewDisplayInfo.dismissed = jsonObject.optBoolean(StringDecoder.decode(""));
    webViewDisplayInfo.showTime = jsonObject.optInt(StringDecoder.decode(""));
    webViewDisplayInfo.displayDuration = jsonObject.optLong(StringDecoder.decode(""));
  }

  private static JSONObject toJsonWebViewDisplay(WebViewDisplayInfo webViewDisplayInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    if (webViewDisplayInfo.displayable) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), webViewDisplayInfo.displayable);
    }
    if (webViewDisplayInfo.dismissed) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), webViewDisplayInfo.dismissed);
    }
    // Example: displayable true and showTime 3, with the rest at defaults, write two keys, and
    // parsing them gives back true, false, 3 and 0.
    if (webViewDisplayInfo.showTime != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), webViewDisplayInfo.showTime);
    }
    if (webViewDisplayInfo.displayDuration != 0L) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), webViewDisplayInfo.displayDuration);
    }
    return jsonObject;
  }
}
