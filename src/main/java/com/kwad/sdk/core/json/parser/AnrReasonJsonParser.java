/*
 * Converts an ANR reason made of a tag, a short message, and a long message to and from a
 * JSONObject. The interface methods cast and delegate to static helpers. The reader ignores a null
 * object and cleans up each string read from JSON null. The writer creates an object when given
 * null and includes only strings that are non-null and non-empty.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.crash.model.message.AnrReason;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class AnrReasonJsonParser implements JsonParser {

  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
    readFields((AnrReason) jsonModel, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
    return writeFields((AnrReason) jsonModel, jsonObject);
  }

  private static void readFields(AnrReason anrReason, JSONObject jSONObject) {
    if (jSONObject == null) {
      return;
    }
    // optString gives "" for a missing key and the text "null" for a JSON null, so the check below
    // handles that second case.
    anrReason.mTag = jSONObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(anrReason.mTag)) {
      anrReason.mTag = "";
    }
    anrReason.mShortMsg = jSONObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(anrReason.mShortMsg)) {
      anrReason.mShortMsg = "";
    }
    anrReason.mLongMsg = jSONObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(anrReason.mLongMsg)) {
      anrReason.mLongMsg = "";
    }
  }

  /**
   * A null or empty message is omitted. The reader turns the missing key back into "", so null
   * becomes "" after a round trip.
   */
  private static JSONObject writeFields(AnrReason anrReason, JSONObject jSONObject) {
    if (jSONObject == null) {
      jSONObject = new JSONObject();
    }
    String str = anrReason.mTag;
    if (str != null && !str.equals("")) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), anrReason.mTag);
    }
    String str2 = anrReason.mShortMsg;
    if (str2 != null && !str2.equals("")) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), anrReason.mShortMsg);
    }
    String str3 = anrReason.mLongMsg;
    if (str3 != null && !str3.equals("")) {
      // The long message goes through the same skip rule and is placed last in the output.
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), anrReason.mLongMsg);
    }
    return jSONObject;
  }
}
