/*
 * Reads and writes the three icon URL strings of AdMatrixInfo.CycleAggregateInfo against a
 * JSONObject. Reading turns missing keys and JSON nulls into empty strings, and writing omits null
 * or empty strings. As a result, an unset URL never appears in the output and is read back as
 * empty.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class CycleAggregateInfoParser implements JsonParser {
  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
    readFields((AdMatrixInfo.CycleAggregateInfo) jsonModel, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
    return writeFields((AdMatrixInfo.CycleAggregateInfo) jsonModel, jsonObject);
  }

  /**
   * With a null object the method returns, and the model's URLs keep their old values.
   */
  private static void readFields(AdMatrixInfo.CycleAggregateInfo cycleAggregateInfo, JSONObject json) {
    if (json == null) {
      return;
    }
    // A JSON null is read back as the text "null"; store it as empty
    cycleAggregateInfo.cutIconUrl = json.optString(StringDecoder.decode(""));
    // The check compares against the text of JSONObject.NULL, so a real string value "null" is
    // cleared to empty as well.
    if (JSONObject.NULL.toString().equals(cycleAggregateInfo.cutIconUrl)) {
      cycleAggregateInfo.cutIconUrl = "";
    }
    cycleAggregateInfo.refreshIconUrl = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(cycleAggregateInfo.refreshIconUrl)) {
      cycleAggregateInfo.refreshIconUrl = "";
    }
    cycleAggregateInfo.convertIconUrl = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(cycleAggregateInfo.convertIconUrl)) {
      cycleAggregateInfo.convertIconUrl = "";
    }
  }

  /**
   * A null target gets a fresh JSONObject. Otherwise entries are added into the caller's object,
   * which is also the return value.
   */
  private static JSONObject writeFields(AdMatrixInfo.CycleAggregateInfo cycleAggregateInfo, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    // Null is tested first so that equals is never called on null, and "" is skipped so the empty
    // value produced by reading is not written back.
    if (cycleAggregateInfo.cutIconUrl != null
        && !cycleAggregateInfo.cutIconUrl.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode(""), cycleAggregateInfo.cutIconUrl);
    }
    if (cycleAggregateInfo.refreshIconUrl != null
        && !cycleAggregateInfo.refreshIconUrl.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode(""), cycleAggregateInfo.refreshIconUrl);
    }
    if (cycleAggregateInfo.convertIconUrl != null
        && !cycleAggregateInfo.convertIconUrl.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode(""), cycleAggregateInfo.convertIconUrl);
    }
    return json;
  }
}
