/*
 * Converts a TemplateConfig, which carries an H5 URL, version and checksum as strings, to and from
 * a JSONObject. Reading normalizes each string so that it is never null. Writing omits empty
 * strings, so a field read back from the output is the empty string whether it was null or empty
 * before.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.TemplateConfig;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class TemplateConfigSerializer implements JsonParser {
  @Override
  public final void parseJson(JsonModel model, JSONObject json) {
    fillFromJson((TemplateConfig) model, json);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    return buildJson((TemplateConfig) model, json);
  }

  private static void fillFromJson(TemplateConfig config, JSONObject json) {
    if (json == null) {
      return;
    }
    // optString gives an empty string for a missing key and the text "null" for a JSON null; the
    // check below turns the latter into an empty string too.
    config.h5Url = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(config.h5Url)) {
      config.h5Url = "";
    }
    config.h5Version = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(config.h5Version)) {
      config.h5Version = "";
    }
    config.h5Checksum = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(config.h5Checksum)) {
      config.h5Checksum = "";
    }
  }

  private static JSONObject buildJson(TemplateConfig config, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }

    // Null and empty strings are both skipped. For example, a null h5Url is omitted and then
    // parses back as an empty string.
    if (config.h5Url != null && !config.h5Url.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode(""), config.h5Url);
    }

    if (config.h5Version != null && !config.h5Version.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode(""), config.h5Version);
    }

    if (config.h5Checksum != null && !config.h5Checksum.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode(""), config.h5Checksum);
    }

    return json;
  }

}
