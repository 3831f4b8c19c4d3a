/*
 * Maps the single text field of an expose tag between JSON and the model; parseJson fills it from
 * the object and toJson adds it to the given or a new object only when it holds text.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

/**
 * Reads and writes {@link AdStyleInfo.ExposeTagInfo}; a string read as "null" is stored as empty.
 */
public final class ExposeTagInfoParser implements JsonParser {

  @Override
  public final void parseJson(JsonModel model, JSONObject json) {
    parseFields((AdStyleInfo.ExposeTagInfo) model, json);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    return buildJson((AdStyleInfo.ExposeTagInfo) model, json);
  }

  /**
   * With a non-null object the text is always replaced, becoming empty when the key is absent.
   */
  private static void parseFields(AdStyleInfo.ExposeTagInfo obj, JSONObject json) {
    if (json == null) {
      return;
    }
    obj.text = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(obj.text)) {
      obj.text = "";
    }
  }

  private static JSONObject buildJson(AdStyleInfo.ExposeTagInfo jsonModel, JSONObject json) {
    JSONObject result = json;
    if (json == null) {
      result = new JSONObject();
    }
    // Skipping empty text means the written object may have no keys added at all.
    if (jsonModel.text != null && !jsonModel.text.equals("")) {
      JsonUtils.putValue(result, StringDecoder.decode(""), jsonModel.text);
    }
    return result;
  }
}
