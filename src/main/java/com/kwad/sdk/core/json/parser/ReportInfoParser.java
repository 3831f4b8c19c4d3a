/*
 * Maps a report's single content string between JSON and the model, under one encoded key that is
 * decoded at each read and write.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.report.ReportInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

/**
 * Reads and writes {@link ReportInfo}; a string read as "null" is stored as empty.
 */
public final class ReportInfoParser implements JsonParser {

  @Override
  public final void parseJson(JsonModel model, JSONObject json) {
    parseFields((ReportInfo) model, json);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    return buildJson((ReportInfo) model, json);
  }

  private static void parseFields(ReportInfo obj, JSONObject json) {
    if (json == null) {
      return;
    }
    // A missing key yields empty content, replacing whatever the model held before.
    obj.content = json.optString(StringDecoder.decode("DwAK"));
    if (JSONObject.NULL.toString().equals(obj.content)) {
      obj.content = "";
    }
  }

  private static JSONObject buildJson(ReportInfo jsonModel, JSONObject json) {
    JSONObject result = json;
    if (json == null) {
      result = new JSONObject();
    }
    // Empty content is left out, so a report parsed from an object without the key writes back
    // nothing.
    if (jsonModel.content != null && !jsonModel.content.equals("")) {
      JsonUtils.putValue(result, StringDecoder.decode("DwAK"), jsonModel.content);
    }
    return result;
  }
}
