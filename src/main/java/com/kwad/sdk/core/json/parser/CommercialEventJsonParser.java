/*
 * Converts a commercial event record to and from a JSONObject. The record holds a status, a type,
 * a name, content, and a sequence number. The interface methods cast the model and delegate to
 * static helpers. Reading fills every field with zero or empty defaults and replaces the JSON null
 * text with "". Writing adds only non-default fields to the given object, or to a new one when
 * null is passed.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.event2.CommercialEventInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class CommercialEventJsonParser implements JsonParser {

  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
    readFields((CommercialEventInfo) jsonModel, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
    return writeFields((CommercialEventInfo) jsonModel, jsonObject);
  }

  private static void readFields(CommercialEventInfo commercialEventInfo, JSONObject jSONObject) {
    if (jSONObject == null) {
      return;
    }
    // status and type become 0 when missing or not numeric.
    commercialEventInfo.status = jSONObject.optInt(StringDecoder.decode(""));
    commercialEventInfo.type = jSONObject.optInt(StringDecoder.decode(""));
    commercialEventInfo.name = jSONObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(commercialEventInfo.name)) {
      commercialEventInfo.name = "";
    }
    // Content uses the same cleanup as name, so a JSON null stored under the key becomes "".
    commercialEventInfo.content = jSONObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(commercialEventInfo.content)) {
      commercialEventInfo.content = "";
    }
    // sequence defaults to 0, the same value the writer leaves out.
    commercialEventInfo.sequence = jSONObject.optInt(StringDecoder.decode(""));
  }

  private static JSONObject writeFields(CommercialEventInfo commercialEventInfo,
                                        JSONObject jSONObject) {
    if (jSONObject == null) {
      jSONObject = new JSONObject();
    }
    // A zero status is not written. Because reading gives 0 for a missing key, the value still
    // survives.
    if (commercialEventInfo.status != 0) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), commercialEventInfo.status);
    }
    if (commercialEventInfo.type != 0) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), commercialEventInfo.type);
    }
    String str = commercialEventInfo.name;
    if (str != null && !str.equals("")) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), commercialEventInfo.name);
    }
    String str2 = commercialEventInfo.content;
    // Empty content is omitted, and reading produces "" again.
    if (str2 != null && !str2.equals("")) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), commercialEventInfo.content);
    }
    if (commercialEventInfo.sequence != 0) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), commercialEventInfo.sequence);
    }
    return jSONObject;
  }
}
