/*
 * Converts a WebViewConfig, including its nested WebViewJsonModel, to and from a JSONObject. Each
 * key and several parse defaults are read from StringDecoder.decode. Fields whose default on a
 * missing key is 0, false or an empty string are written only when they differ from it. Fields
 * with a decoded default are always written, so a stored 0 or false does not turn into that
 * default when read back.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonHelper;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class WebViewConfigParser implements JsonParser {
  private static void fillFromJson(com.kwad.sdk.core.webview.config.model.WebViewConfig webViewConfig, JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    // Every field is reassigned from the object. A missing cacheEnable, retryCount, timeout,
    // showType or closeable reads as false or 0.
    webViewConfig.cacheEnable = jsonObject.optBoolean(StringDecoder.decode(""));
    webViewConfig.retryCount = jsonObject.optInt(StringDecoder.decode(""));
    webViewConfig.timeout = jsonObject.optInt(StringDecoder.decode(""));
    // The fallback comes from parsing decoded text with new Integer, which throws
    // NumberFormatException if that text is not an integer. The same holds for Long at creativeId;
    // for needReport, new Boolean gives true only for the text "true", ignoring case.
    webViewConfig.bottomMargin = jsonObject.optInt(StringDecoder.decode(""), new Integer(StringDecoder
        .decode("")).intValue());
    // A new nested model is created on every parse. If the key is missing or is not an object,
    // optJSONObject passes null to its parseJson.
    webViewConfig.config = new com.kwad.sdk.core.webview.config.model.WebViewJsonModel();
    webViewConfig.config.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
    webViewConfig.needReport = jsonObject.optBoolean(StringDecoder.decode(""), new Boolean(StringDecoder
        .decode("")).booleanValue());
    webViewConfig.creativeId = jsonObject.optLong(StringDecoder.decode(""), new Long(StringDecoder
        .decode("")).longValue());
    webViewConfig.url = jsonObject.optString(StringDecoder.decode(""));
    // Turns the JSON null text that optString returns for an explicit null into an empty string,
    // the same value a missing key gives.
    if (JSONObject.NULL.toString().equals(webViewConfig.url)) {
      webViewConfig.url = "";
    }
    webViewConfig.showType = jsonObject.optInt(StringDecoder.decode(""));
    webViewConfig.adStyle = jsonObject.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
    webViewConfig.closeable = jsonObject.optBoolean(StringDecoder.decode(""));
  }

  private static JSONObject toJsonObject(com.kwad.sdk.core.webview.config.model.WebViewConfig webViewConfig,
                                         JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    if (webViewConfig.cacheEnable) {
      JsonHelper.putValue(jsonObject, StringDecoder.decode(""), webViewConfig.cacheEnable);
    }
    if (webViewConfig.retryCount != 0) {
      JsonHelper.putValue(jsonObject, StringDecoder.decode(""), webViewConfig.retryCount);
    }
    if (webViewConfig.timeout != 0) {
      JsonHelper.putValue(jsonObject, StringDecoder.decode(""), webViewConfig.timeout);
    }
    // bottomMargin has a decoded default, so it is written unconditionally. Otherwise a stored 0
    // would read back as that default.
    JsonHelper.putValue(jsonObject, StringDecoder.decode(""), webViewConfig.bottomMargin);
    JsonHelper.putModel(jsonObject, StringDecoder.decode(""), webViewConfig.config);
    // needReport and creativeId are always written for the same reason as bottomMargin: their
    // parse defaults are not false and 0.
    JsonHelper.putValue(jsonObject, StringDecoder.decode(""), webViewConfig.needReport);
    JsonHelper.putValue(jsonObject, StringDecoder.decode(""), webViewConfig.creativeId);
    if (webViewConfig.url != null && !webViewConfig.url.equals("")) {
      JsonHelper.putValue(jsonObject, StringDecoder.decode(""), webViewConfig.url);
    }
    if (webViewConfig.showType != 0) {
      JsonHelper.putValue(jsonObject, StringDecoder.decode(""), webViewConfig.showType);
    }
    // adStyle has a decoded default, so it is written unconditionally, unlike showType and
    // closeable around it.
    JsonHelper.putValue(jsonObject, StringDecoder.decode(""), webViewConfig.adStyle);
    if (webViewConfig.closeable) {
      JsonHelper.putValue(jsonObject, StringDecoder.decode(""), webViewConfig.closeable);
    }
    return jsonObject;
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
    return toJsonObject((com.kwad.sdk.core.webview.config.model.WebViewConfig) jsonModel, jsonObject);
  }

  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
    fillFromJson((com.kwad.sdk.core.webview.config.model.WebViewConfig) jsonModel, jsonObject);
  }
}
