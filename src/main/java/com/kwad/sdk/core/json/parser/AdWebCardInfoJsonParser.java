/*
 * Converts the web card settings of an ad's play-end style to and from a JSONObject. parseJson and
 * toJson cast the model and delegate to static helpers. The reader fills every field, using zero
 * or empty defaults when a key is missing. The writer creates the target object when given null
 * and adds only the fields that differ from those defaults, so reading its output back gives the
 * same values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class AdWebCardInfoJsonParser implements JsonParser {

  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
    readFields((AdStyleInfo.PlayEndInfo.AdWebCardInfo) jsonModel, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
    return writeFields((AdStyleInfo.PlayEndInfo.AdWebCardInfo) jsonModel, jsonObject);
  }

  private static void readFields(AdStyleInfo.PlayEndInfo.AdWebCardInfo adWebCardInfo,
                                 JSONObject jSONObject) {
    if (jSONObject == null) {
      return;
    }
    // optLong gives 0 for a missing or non-numeric key. Because the writer skips zeros, a stored 0
    // and a missing key look the same.
    adWebCardInfo.typeLandscape = jSONObject.optLong(StringDecoder.decode(""));
    adWebCardInfo.typePortrait = jSONObject.optLong(StringDecoder.decode(""));
    adWebCardInfo.cardUrl = jSONObject.optString(StringDecoder.decode(""));
    // For a key holding JSON null, optString returns the text "null". This check turns that text
    // into an empty string, and it does the same for a real string whose value is "null".
    if (JSONObject.NULL.toString().equals(adWebCardInfo.cardUrl)) {
      adWebCardInfo.cardUrl = "";
    }
    adWebCardInfo.cardData = jSONObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(adWebCardInfo.cardData)) {
      adWebCardInfo.cardData = "";
    }
    adWebCardInfo.cardShowPlayCount = jSONObject.optInt(StringDecoder.decode(""));
    adWebCardInfo.cardShowTime = jSONObject.optLong(StringDecoder.decode(""));
    adWebCardInfo.cardDelayTime = jSONObject.optLong(StringDecoder.decode(""));
  }

  /**
   * Writes each field only when it has a non-default value, so the output holds no zero numbers
   * and no empty strings.
   */
  private static JSONObject writeFields(AdStyleInfo.PlayEndInfo.AdWebCardInfo adWebCardInfo,
                                        JSONObject jSONObject) {
    if (jSONObject == null) {
      jSONObject = new JSONObject();
    }
    if (adWebCardInfo.typeLandscape != 0) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adWebCardInfo.typeLandscape);
    }
    if (adWebCardInfo.typePortrait != 0) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adWebCardInfo.typePortrait);
    }
    String str = adWebCardInfo.cardUrl;
    // Null and empty are both skipped here. On reading, optString turns a missing key into "", so
    // a null field comes back as "" after a round trip.
    if (str != null && !str.equals("")) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adWebCardInfo.cardUrl);
    }
    String str2 = adWebCardInfo.cardData;
    if (str2 != null && !str2.equals("")) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adWebCardInfo.cardData);
    }
    // A zero count is omitted. The reader's default for a missing key is also 0, so the value is
    // kept.
    if (adWebCardInfo.cardShowPlayCount != 0) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adWebCardInfo.cardShowPlayCount);
    }
    if (adWebCardInfo.cardShowTime != 0) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adWebCardInfo.cardShowTime);
    }
    if (adWebCardInfo.cardDelayTime != 0) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), adWebCardInfo.cardDelayTime);
    }
    return jSONObject;
  }
}
