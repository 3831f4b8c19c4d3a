/*
 * Maps a report result's integer code and message string between JSON and the model, reading with
 * optInt and optString and writing each only when it differs from 0 or the empty string.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.report.model.ResultInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

/**
 * Reads and writes {@link ResultInfo}; a string read as "null" is stored as empty.
 */
public final class ReportResultParser implements JsonParser {

  @Override
  public final void parseJson(JsonModel model, JSONObject json) {
    parseFields((ResultInfo) model, json);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    return buildJson((ResultInfo) model, json);
  }

  private static void parseFields(ResultInfo obj, JSONObject json) {
    if (json == null) {
      return;
    }
    // optInt yields 0 when the code is missing, so an absent code and a code of 0 parse the same.
    obj.code = json.optInt(StringDecoder.decode(""));
    obj.msg = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(obj.msg)) {
      obj.msg = "";
    }
  }

  private static JSONObject buildJson(ResultInfo jsonModel, JSONObject json) {
    JSONObject result = json;
    if (json == null) {
      result = new JSONObject();
    }
    // A zero code is omitted on write, matching the parse default.
    if (jsonModel.code != 0) {
      JsonUtils.putValue(result, StringDecoder.decode(""), jsonModel.code);
    }
    if (jsonModel.msg != null && !jsonModel.msg.equals("")) {
      JsonUtils.putValue(result, StringDecoder.decode(""), jsonModel.msg);
    }
    return result;
  }
}
