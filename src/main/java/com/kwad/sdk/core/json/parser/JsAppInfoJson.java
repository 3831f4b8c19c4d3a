/*
 * Converts an AppInfo to and from JSON across seven string fields, an int versionCode and a long
 * fileSize. parseJson and toJson only cast the model and call static helpers, so the class holds
 * no fields of its own. The read side turns missing keys and JSON nulls into empty strings and
 * missing numbers into 0; the write side omits exactly those values, so a round trip preserves
 * them.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.AppInfoHandler.AppInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class JsAppInfoJson implements JsonParser {
  @Override
  public final void parseJson(JsonModel model, JSONObject json) {
    // A model of any other type fails the cast with ClassCastException.
    fillFromJson2((AppInfo) model, json);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    return toJsonObject2((AppInfo) model, json);
  }

  private static void fillFromJson2(AppInfo appInfo, JSONObject json) {
    if (json == null) {
      return;
    }
    appInfo.appName = json.optString(StringDecoder.decode(""));
    // optString gives the text of JSONObject.NULL for a JSON null; that text, whether it came from
    // a null or a literal string, becomes empty.
    if (JSONObject.NULL.toString().equals(appInfo.appName)) {
      appInfo.appName = "";
    }
    appInfo.packageName = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(appInfo.packageName)) {
      appInfo.packageName = "";
    }
    appInfo.version = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(appInfo.version)) {
      appInfo.version = "";
    }
    // A missing or non-numeric versionCode reads as 0.
    appInfo.versionCode = json.optInt(StringDecoder.decode(""));
    // Read as a long, so sizes beyond the int range survive parsing; a missing value reads as 0.
    appInfo.fileSize = json.optLong(StringDecoder.decode(""));
    appInfo.md5 = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(appInfo.md5)) {
      appInfo.md5 = "";
    }
    appInfo.url = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(appInfo.url)) {
      appInfo.url = "";
    }
    appInfo.icon = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(appInfo.icon)) {
      appInfo.icon = "";
    }
    appInfo.desc = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(appInfo.desc)) {
      appInfo.desc = "";
    }
  }

  private static JSONObject toJsonObject2(AppInfo appInfo, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    String appName = appInfo.appName;
    // Each string is written only when non-null and non-empty; a null appName becomes "" after
    // writing and parsing again.
    if (appName != null && !appName.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode(""), appInfo.appName);
    }
    String packageName = appInfo.packageName;
    if (packageName != null && !packageName.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode(""), appInfo.packageName);
    }
    String version = appInfo.version;
    if (version != null && !version.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode(""), appInfo.version);
    }
    // A versionCode of 0 cannot be told apart from a missing one, so it is not written.
    if (appInfo.versionCode != 0) {
      JsonUtils.putValue(json, StringDecoder.decode(""), appInfo.versionCode);
    }
    // A fileSize of 0 is skipped the same way; any other value, negative included, is written.
    if (appInfo.fileSize != 0) {
      JsonUtils.putValue(json, StringDecoder.decode(""), appInfo.fileSize);
    }
    String md5 = appInfo.md5;
    if (md5 != null && !md5.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode(""), appInfo.md5);
    }
    String url = appInfo.url;
    if (url != null && !url.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode(""), appInfo.url);
    }
    String icon = appInfo.icon;
    if (icon != null && !icon.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode(""), appInfo.icon);
    }
    String desc = appInfo.desc;
    if (desc != null && !desc.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode(""), appInfo.desc);
    }
    return json;
  }
}
