/*
 * Maps a monitor entry's seven string fields between JSON and the model. parseJson overwrites each
 * field from its decoded key with optString, turning a JSON null into an empty string, and toJson
 * writes back only the non-empty fields into the caller's object or a fresh one, using the same
 * keys in the same order.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.crash.online.monitor.config.MonitorEntry;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

/**
 * Reads and writes {@link MonitorEntry}; a string read as "null" is stored as empty.
 */
public final class MonitorInfoParser implements JsonParser {

  @Override
  public final void parseJson(JsonModel model, JSONObject json) {
    parseFields((MonitorEntry) model, json);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    return buildJson((MonitorEntry) model, json);
  }

  /**
   * Returns before touching the model when the object is null; with a non-null object every field
   * is reassigned, so an absent key clears a value left from an earlier parse to the empty string.
   */
  private static void parseFields(MonitorEntry obj, JSONObject json) {
    if (json == null) {
      return;
    }
    // Each field is read the same way: optString gives an empty string for a missing key and the
    // printed form of JSONObject.NULL for a JSON null, and the check that follows maps the latter
    // to empty.
    obj.appId = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(obj.appId)) {
      obj.appId = "";
    }
    obj.name = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(obj.name)) {
      obj.name = "";
    }
    obj.key = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(obj.key)) {
      obj.key = "";
    }
    obj.type = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(obj.type)) {
      obj.type = "";
    }
    obj.tag = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(obj.tag)) {
      obj.tag = "";
    }
    obj.message = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(obj.message)) {
      obj.message = "";
    }
    obj.extra = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(obj.extra)) {
      obj.extra = "";
    }
  }

  /**
   * The caller's object is filled in place and returned, so a caller passing its own object sees
   * these keys added to it; an entry with every field empty yields that object unchanged.
   */
  private static JSONObject buildJson(MonitorEntry jsonModel, JSONObject json) {
    JSONObject result = json;
    if (json == null) {
      result = new JSONObject();
    }
    if (jsonModel.appId != null && !jsonModel.appId.equals("")) {
      JsonUtils.putValue(result, StringDecoder.decode(""), jsonModel.appId);
    }
    if (jsonModel.name != null && !jsonModel.name.equals("")) {
      JsonUtils.putValue(result, StringDecoder.decode(""), jsonModel.name);
    }
    if (jsonModel.key != null && !jsonModel.key.equals("")) {
      JsonUtils.putValue(result, StringDecoder.decode(""), jsonModel.key);
    }
    if (jsonModel.type != null && !jsonModel.type.equals("")) {
      JsonUtils.putValue(result, StringDecoder.decode(""), jsonModel.type);
    }
    if (jsonModel.tag != null && !jsonModel.tag.equals("")) {
      JsonUtils.putValue(result, StringDecoder.decode(""), jsonModel.tag);
    }
    if (jsonModel.message != null && !jsonModel.message.equals("")) {
      JsonUtils.putValue(result, StringDecoder.decode(""), jsonModel.message);
    }
    if (jsonModel.extra != null && !jsonModel.extra.equals("")) {
      JsonUtils.putValue(result, StringDecoder.decode(""), jsonModel.extra);
    }
    return result;
  }
}
