/*
 * Reads and writes WebViewStateInfo's enabled flag and int type through a JSONObject. The
 * interface methods cast the model and delegate to static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.model.WebViewStateInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class WebViewStateJsonParser implements JsonParser {
  @Override
  public final void parseJson(JsonModel model, JSONObject jsonObject) {
    parseWebViewState((WebViewStateInfo) model, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
    return toJsonWebViewState((WebViewStateInfo) model, jsonObject);
  }

  private static void parseWebViewState(WebViewStateInfo webViewStateInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    // Missing keys give false and 0, overwriting the previous state rather than keeping it.
    webViewStateInfo.enabled = jsonObject.optBoolean(StringDecoder.decode(""));
    webViewStateInfo.type = jsonObject.optInt(StringDecoder.decode(""));
  }

  private static JSONObject toJsonWebViewState(WebViewStateInfo webViewStateInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    // Defaults are omitted. For example, enabled false with type 2 writes only the type key, which
    // parses back to the same pair.
    if (webViewStateInfo.enabled) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), webViewStateInfo.enabled);
    }
    if (webViewStateInfo.type != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), webViewStateInfo.type);
    }
    return jsonObject;
  }
}
