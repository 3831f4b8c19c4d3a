/*
 * Converts a URLPackage, which holds an integer page and an identity string, to and from a
 * JSONObject using decoded keys.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.scene.URLPackage;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class URLPackageSerializer implements JsonParser {
  @Override
  public final void parseJson(JsonModel model, JSONObject json) {
    fillFromJson((URLPackage) model, json);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    return buildJson((URLPackage) model, json);
  }

  private static void fillFromJson(URLPackage urlPackage, JSONObject json) {
    if (json == null) {
      return;
    }
    // page falls back to 0 when missing, and identity falls back to an empty string.
    urlPackage.page = json.optInt(StringDecoder.decode(""));
    urlPackage.identity = json.optString(StringDecoder.decode(""));
    // A JSON null identity comes back as the text "null" and is cleared to an empty string.
    if (JSONObject.NULL.toString().equals(urlPackage.identity)) {
      urlPackage.identity = "";
    }
  }

  private static JSONObject buildJson(URLPackage urlPackage, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }

    // Only non-zero pages and non-empty identities are written. So a package with page 0 and a
    // null identity yields an empty object, which reads back as 0 and an empty string.
    if (urlPackage.page != 0) {
      JsonUtils.putValue(json, StringDecoder.decode(""), urlPackage.page);
    }

    if (urlPackage.identity != null && !urlPackage.identity.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode(""), urlPackage.identity);
    }

    return json;
  }

}
