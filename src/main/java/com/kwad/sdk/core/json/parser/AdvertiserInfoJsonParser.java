/*
 * Converts an ad's advertiser details to and from a JSONObject, covering a numeric id, several
 * display strings, a followed flag, and a fan count. The interface methods cast and delegate to
 * static helpers. The reader accepts a null object by doing nothing. Every string it reads goes
 * through the same cleanup for JSON null. The writer emits only non-default values, and the
 * reader's defaults for missing keys match them.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class AdvertiserInfoJsonParser implements JsonParser {

  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
    readFields((com.kwad.sdk.core.response.model.AdInfo.AdvertiserInfo) jsonModel, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
    return writeFields((com.kwad.sdk.core.response.model.AdInfo.AdvertiserInfo) jsonModel,
        jsonObject);
  }

  /**
   * Missing keys give 0, false, or "" because the opt getters are used.
   */
  private static void readFields(com.kwad.sdk.core.response.model.AdInfo.AdvertiserInfo advertiserInfo, JSONObject jSONObject) {
    if (jSONObject == null) {
      return;
    }
    // userId becomes 0 when the key is absent or not numeric.
    advertiserInfo.userId = jSONObject.optLong(StringDecoder.decode(""));
    advertiserInfo.userName = jSONObject.optString(StringDecoder.decode(""));
    // For example, {key: null} makes optString return "null", which is replaced with "" here. A
    // genuine name spelled "null" is blanked the same way.
    if (JSONObject.NULL.toString().equals(advertiserInfo.userName)) {
      advertiserInfo.userName = "";
    }
    advertiserInfo.rawUserName = jSONObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(advertiserInfo.rawUserName)) {
      advertiserInfo.rawUserName = "";
    }
    advertiserInfo.userGender = jSONObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(advertiserInfo.userGender)) {
      advertiserInfo.userGender = "";
    }
    advertiserInfo.portraitUrl = jSONObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(advertiserInfo.portraitUrl)) {
      advertiserInfo.portraitUrl = "";
    }
    advertiserInfo.adAuthorText = jSONObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(advertiserInfo.adAuthorText)) {
      advertiserInfo.adAuthorText = "";
    }
    advertiserInfo.authorIconGuide = jSONObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(advertiserInfo.authorIconGuide)) {
      advertiserInfo.authorIconGuide = "";
    }
    // followed is false when the key is missing.
    advertiserInfo.followed = jSONObject.optBoolean(StringDecoder.decode(""));
    // fansCount is 0 when the key is missing or not a number.
    advertiserInfo.fansCount = jSONObject.optInt(StringDecoder.decode(""));
    advertiserInfo.brief = jSONObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(advertiserInfo.brief)) {
      advertiserInfo.brief = "";
    }
  }

  /**
   * Builds sparse output. Zero numbers, a false flag, and null or empty strings are all left out.
   */
  private static JSONObject writeFields(com.kwad.sdk.core.response.model.AdInfo.AdvertiserInfo advertiserInfo, JSONObject jSONObject) {
    if (jSONObject == null) {
      jSONObject = new JSONObject();
    }
    // An id of 0 is never written, so a real id of 0 and a missing id cannot be told apart.
    if (advertiserInfo.userId != 0) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), advertiserInfo.userId);
    }
    String str = advertiserInfo.userName;
    if (str != null && !str.equals("")) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), advertiserInfo.userName);
    }
    String str2 = advertiserInfo.rawUserName;
    if (str2 != null && !str2.equals("")) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), advertiserInfo.rawUserName);
    }
    String str3 = advertiserInfo.userGender;
    if (str3 != null && !str3.equals("")) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), advertiserInfo.userGender);
    }
    String str4 = advertiserInfo.portraitUrl;
    if (str4 != null && !str4.equals("")) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), advertiserInfo.portraitUrl);
    }
    String str5 = advertiserInfo.adAuthorText;
    if (str5 != null && !str5.equals("")) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), advertiserInfo.adAuthorText);
    }
    String str6 = advertiserInfo.authorIconGuide;
    if (str6 != null && !str6.equals("")) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), advertiserInfo.authorIconGuide);
    }
    // Only a true value is written. The reader turns the missing key back into false.
    if (advertiserInfo.followed) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), advertiserInfo.followed);
    }
    if (advertiserInfo.fansCount != 0) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), advertiserInfo.fansCount);
    }
    // brief uses the same rule as the other strings: null and "" are both omitted.
    String str7 = advertiserInfo.brief;
    if (str7 != null && !str7.equals("")) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), advertiserInfo.brief);
    }
    return jSONObject;
  }
}
