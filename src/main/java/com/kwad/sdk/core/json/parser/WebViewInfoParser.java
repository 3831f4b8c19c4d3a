/*
 * Maps the single int field value of WebViewInfo to and from a JSONObject through readFields and
 * writeFields.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.model.WebViewInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class WebViewInfoParser implements JsonParser {
  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
    readFields((WebViewInfo) jsonModel, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
    return writeFields((WebViewInfo) jsonModel, jsonObject);
  }

  private static void readFields(WebViewInfo webViewInfo, JSONObject json) {
    if (json == null) {
      return;
    }
    // optInt returns 0 for a missing key and converts a numeric string such as "5" to 5.
    webViewInfo.value = json.optInt(StringDecoder.decode(""));
  }

  private static JSONObject writeFields(WebViewInfo webViewInfo, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    // A value of 0 is not written, which matches the 0 that reading gives for an absent key; a
    // negative value is written.
    if (webViewInfo.value != 0) {
      JsonUtils.putValue(json, StringDecoder.decode(""), webViewInfo.value);
    }
    return json;
  }
}
