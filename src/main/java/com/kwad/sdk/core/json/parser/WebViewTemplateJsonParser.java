/*
 * Moves WebViewTemplateInfo's templateId string between the model and a JSONObject. parseJson and
 * toJson cast the model and delegate to static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.model.WebViewTemplateInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class WebViewTemplateJsonParser implements JsonParser {
  @Override
  public final void parseJson(JsonModel model, JSONObject jsonObject) {
    parseWebViewTemplate((WebViewTemplateInfo) model, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
    return toJsonWebViewTemplate((WebViewTemplateInfo) model, jsonObject);
  }

  private static void parseWebViewTemplate(WebViewTemplateInfo webViewTemplateInfo, JSONObject jsonObject) {
    // A null object leaves templateId as it was; otherwise it is replaced, becoming "" when the
    // key is missing.
    if (jsonObject == null) {
      return;
    }
    webViewTemplateInfo.templateId = jsonObject.optString(StringDecoder.decode(""));
    // optString renders a JSON null as "null", which this check maps to "".
    if (JSONObject.NULL.toString().equals(webViewTemplateInfo.templateId)) {
      webViewTemplateInfo.templateId = "";
    }
  }

  private static JSONObject toJsonWebViewTemplate(WebViewTemplateInfo webViewTemplateInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    // A null or empty id writes no key, so the output object may stay empty.
    if (webViewTemplateInfo.templateId != null && !webViewTemplateInfo.templateId.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), webViewTemplateInfo.templateId);
    }
    return jsonObject;
  }
}
