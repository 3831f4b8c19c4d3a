/*
 * Maps a crash record's two integer and six string fields between a JSON object and the model.
 * parseJson reads each key with org.json's lenient opt getters, and toJson writes only fields
 * holding a non-default value, so a parse followed by a write drops keys whose value was zero,
 * empty or JSON null.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.crash.model.CrashInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

/**
 * Reads and writes {@link CrashInfo}; a string read as "null" is stored as empty.
 */
public final class CrashInfoParser2 implements JsonParser {

  @Override
  public final void parseJson(JsonModel model, JSONObject json) {
    parseFields((CrashInfo) model, json);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    return buildJson((CrashInfo) model, json);
  }

  /**
   * A null object returns at once and leaves every field as it was; otherwise every field is
   * overwritten, with optInt giving 0 and optString giving an empty string for a missing key.
   */
  private static void parseFields(CrashInfo obj, JSONObject json) {
    if (json == null) {
      return;
    }
    obj.code = json.optInt(StringDecoder.decode(""));
    obj.name = json.optString(StringDecoder.decode(""));
    // optString renders a JSON null as the text that JSONObject.NULL prints, so this check clears
    // a JSON null as well as a literal string of that text.
    if (JSONObject.NULL.toString().equals(obj.name)) {
      obj.name = "";
    }
    obj.type = json.optInt(StringDecoder.decode(""));
    obj.tag = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(obj.tag)) {
      obj.tag = "";
    }
    obj.message = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(obj.message)) {
      obj.message = "";
    }
    obj.version = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(obj.version)) {
      obj.version = "";
    }
    obj.extra = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(obj.extra)) {
      obj.extra = "";
    }
    obj.detail = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(obj.detail)) {
      obj.detail = "";
    }
  }

  /**
   * Writes into the caller's object when one is given, keeping its other keys, and allocates a new
   * one only for null; the same object is returned.
   */
  private static JSONObject buildJson(CrashInfo jsonModel, JSONObject json) {
    JSONObject result = json;
    if (json == null) {
      result = new JSONObject();
    }
    // Zero counts as unset: a code of 0 and a missing code both leave the key out, so they cannot
    // be told apart after a round trip.
    if (jsonModel.code != 0) {
      JsonUtils.putValue(result, StringDecoder.decode(""), jsonModel.code);
    }
    if (jsonModel.name != null && !jsonModel.name.equals("")) {
      JsonUtils.putValue(result, StringDecoder.decode(""), jsonModel.name);
    }
    if (jsonModel.type != 0) {
      JsonUtils.putValue(result, StringDecoder.decode(""), jsonModel.type);
    }
    if (jsonModel.tag != null && !jsonModel.tag.equals("")) {
      JsonUtils.putValue(result, StringDecoder.decode(""), jsonModel.tag);
    }
    if (jsonModel.message != null && !jsonModel.message.equals("")) {
      JsonUtils.putValue(result, StringDecoder.decode(""), jsonModel.message);
    }
    if (jsonModel.version != null && !jsonModel.version.equals("")) {
      JsonUtils.putValue(result, StringDecoder.decode(""), jsonModel.version);
    }
    if (jsonModel.extra != null && !jsonModel.extra.equals("")) {
      JsonUtils.putValue(result, StringDecoder.decode(""), jsonModel.extra);
    }
    if (jsonModel.detail != null && !jsonModel.detail.equals("")) {
      JsonUtils.putValue(result, StringDecoder.decode(""), jsonModel.detail);
    }
    return result;
  }
}
