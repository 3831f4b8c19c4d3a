/*
 * Converts a CommercialLogInfo's two string fields to and from JSON, with parseJson and toJson
 * casting the model and delegating to static helpers. Reading maps missing keys and JSON nulls to
 * empty strings, and writing omits null and empty fields, so both directions agree that an empty
 * string means no value.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.general.CommercialLogInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class CommercialLogInfoJson implements JsonParser {
  @Override
  public final void parseJson(JsonModel model, JSONObject json) {
    fillFromJson2((CommercialLogInfo) model, json);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    return toJsonObject2((CommercialLogInfo) model, json);
  }

  private static void fillFromJson2(CommercialLogInfo commercialLogInfo, JSONObject json) {
    if (json == null) {
      return;
    }
    commercialLogInfo.logId = json.optString(StringDecoder.decode(""));
    // Also catches a JSON null, which optString returns as the text of JSONObject.NULL.
    if (JSONObject.NULL.toString().equals(commercialLogInfo.logId)) {
      commercialLogInfo.logId = "";
    }
    commercialLogInfo.logMsg = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(commercialLogInfo.logMsg)) {
      commercialLogInfo.logMsg = "";
    }
  }

  private static JSONObject toJsonObject2(CommercialLogInfo commercialLogInfo, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    String logId = commercialLogInfo.logId;
    // A logId that is null or "" writes no key, and parsing that output yields "" for it.
    if (logId != null && !logId.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode(""), commercialLogInfo.logId);
    }
    String logMsg = commercialLogInfo.logMsg;
    if (logMsg != null && !logMsg.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode(""), commercialLogInfo.logMsg);
    }
    return json;
  }
}
