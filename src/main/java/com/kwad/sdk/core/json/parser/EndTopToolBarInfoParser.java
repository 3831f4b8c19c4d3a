/*
 * Moves the two string fields of the play-end top toolbar info between JSON and the model, reading
 * with optString and writing only non-empty values, so an empty string, an absent key and a JSON
 * null all come back as a missing key.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

/**
 * Reads and writes {@link AdStyleInfo.PlayEndInfo.EndTopToolBarInfo}; a string read as "null" is stored as empty.
 */
public final class EndTopToolBarInfoParser implements JsonParser {

  @Override
  public final void parseJson(JsonModel model, JSONObject json) {
    parseFields((AdStyleInfo.PlayEndInfo.EndTopToolBarInfo) model, json);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    return buildJson((AdStyleInfo.PlayEndInfo.EndTopToolBarInfo) model, json);
  }

  /**
   * Null input leaves both fields untouched; a missing key sets a field to the empty string rather
   * than keeping its old value.
   */
  private static void parseFields(AdStyleInfo.PlayEndInfo.EndTopToolBarInfo obj, JSONObject json) {
    if (json == null) {
      return;
    }
    obj.callButtonDescription = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(obj.callButtonDescription)) {
      obj.callButtonDescription = "";
    }
    obj.rewardIconUrl = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(obj.rewardIconUrl)) {
      obj.rewardIconUrl = "";
    }
  }

  private static JSONObject buildJson(AdStyleInfo.PlayEndInfo.EndTopToolBarInfo jsonModel, JSONObject json) {
    JSONObject result = json;
    if (json == null) {
      result = new JSONObject();
    }
    // A field is written only when non-null and non-empty; for example a description of "" with an
    // icon URL set produces an object holding only the icon key.
    if (jsonModel.callButtonDescription != null && !jsonModel.callButtonDescription.equals("")) {
      JsonUtils.putValue(result, StringDecoder.decode(""), jsonModel.callButtonDescription);
    }
    if (jsonModel.rewardIconUrl != null && !jsonModel.rewardIconUrl.equals("")) {
      JsonUtils.putValue(result, StringDecoder.decode(""), jsonModel.rewardIconUrl);
    }
    return result;
  }
}
