/*
 * Moves an AdMatrixInfo.TemplateData between its fields and a JSONObject: two long timing values
 * and a data string. parseJson writes straight into the cast model and skips a null object. toJson
 * adds only non-default fields to the given or a new JSONObject and returns it.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class TemplateDataSerializer implements JsonParser {
  @Override
  public final void parseJson(JsonModel model, JSONObject json) {
    fillFromJson((AdMatrixInfo.TemplateData) model, json);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    return buildJson((AdMatrixInfo.TemplateData) model, json);
  }

  private static void fillFromJson(AdMatrixInfo.TemplateData data, JSONObject json) {
    if (json == null) {
      return;
    }
    // Missing or non-numeric times read as 0L through optLong.
    data.templateShowTime = json.optLong(StringDecoder.decode(""));
    data.templateDelayTime = json.optLong(StringDecoder.decode(""));
    data.data = json.optString(StringDecoder.decode(""));
    // A JSON null comes back from optString as the text "null", so it is stored as an empty
    // string.
    if (JSONObject.NULL.toString().equals(data.data)) {
      data.data = "";
    }
  }

  private static JSONObject buildJson(AdMatrixInfo.TemplateData data, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }

    // Zero times are omitted, and optLong restores them as 0 on the next parse.
    if (data.templateShowTime != 0) {
      JsonUtils.putValue(json, StringDecoder.decode(""), data.templateShowTime);
    }

    if (data.templateDelayTime != 0) {
      JsonUtils.putValue(json, StringDecoder.decode(""), data.templateDelayTime);
    }

    if (data.data != null && !data.data.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode(""), data.data);
    }

    return json;
  }

}
