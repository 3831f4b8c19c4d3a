/*
 * Converts a ranger record to and from a JSONObject. The record holds strings, an enabled flag, a
 * nested group record, and a nested record of its own type. Flat fields follow the same rules as
 * the other parsers: opt getters with defaults when reading, with JSON null text replaced by "",
 * and sparse writing. Nested records are handed to their own parseJson when reading and to
 * JsonUtils.putJsonModel when writing, without a non-default check.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.ranger.model.RangerInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class RangerInfoJsonParser implements JsonParser {

  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
    readFields((RangerInfo) jsonModel, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
    return writeFields((RangerInfo) jsonModel, jsonObject);
  }

  private static void readFields(RangerInfo rangerInfo, JSONObject jSONObject) {
    if (jSONObject == null) {
      return;
    }
    rangerInfo.title = jSONObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(rangerInfo.title)) {
      rangerInfo.title = "";
    }
    rangerInfo.subtitle = jSONObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(rangerInfo.subtitle)) {
      rangerInfo.subtitle = "";
    }
    // enabled is false when the key is missing.
    rangerInfo.enabled = jSONObject.optBoolean(StringDecoder.decode(""));
    rangerInfo.description = jSONObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(rangerInfo.description)) {
      rangerInfo.description = "";
    }
    // A new object is created on every read, replacing the old one. optJSONObject gives null for a
    // missing or non-object key, but the field is still assigned before parseJson runs.
    rangerInfo.groupInfo = new RangerInfo.GroupInfo();
    rangerInfo.groupInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("")));
    // The nested record is handled the same way, so after reading neither nested field is null,
    // even when its key is absent.
    rangerInfo.rangerInfo = new RangerInfo();
    rangerInfo.rangerInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("")));
  }

  private static JSONObject writeFields(RangerInfo rangerInfo, JSONObject jSONObject) {
    if (jSONObject == null) {
      jSONObject = new JSONObject();
    }
    String str = rangerInfo.title;
    if (str != null && !str.equals("")) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), rangerInfo.title);
    }
    String str2 = rangerInfo.subtitle;
    if (str2 != null && !str2.equals("")) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), rangerInfo.subtitle);
    }
    // Only a true flag is written, which the reader turns back into false when the key is missing.
    if (rangerInfo.enabled) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), rangerInfo.enabled);
    }
    String str3 = rangerInfo.description;
    if (str3 != null && !str3.equals("")) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), rangerInfo.description);
    }
    // Both nested records are handed to putJsonModel as they are, with no null or empty check
    // here.
    JsonUtils.putJsonModel(jSONObject, StringDecoder.decode(""), rangerInfo.groupInfo);
    JsonUtils.putJsonModel(jSONObject, StringDecoder.decode(""), rangerInfo.rangerInfo);
    return jSONObject;
  }
}
