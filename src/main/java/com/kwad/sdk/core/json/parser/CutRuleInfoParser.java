/*
 * Copies three integer layout values of AdInfo.CutRuleInfo between the model and a JSONObject,
 * with parseJson and toJson casting the model and delegating to readFields and writeFields.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class CutRuleInfoParser implements JsonParser {
  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
    readFields((AdInfo.CutRuleInfo) jsonModel, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
    return writeFields((AdInfo.CutRuleInfo) jsonModel, jsonObject);
  }

  private static void readFields(AdInfo.CutRuleInfo cutRuleInfo, JSONObject json) {
    if (json == null) {
      return;
    }
    // optInt gives 0 when a key is missing or not numeric, so 0 stands for "not set" in this
    // class.
    cutRuleInfo.picHeight = json.optInt(StringDecoder.decode(""));
    cutRuleInfo.viewTopMargin = json.optInt(StringDecoder.decode(""));
    cutRuleInfo.safeAreaHeight = json.optInt(StringDecoder.decode(""));
  }

  private static JSONObject writeFields(AdInfo.CutRuleInfo cutRuleInfo, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    // Zero values are left out. Because reading treats a missing key as 0, a picHeight of 0 still
    // comes back as 0 after a write followed by a read.
    if (cutRuleInfo.picHeight != 0) {
      JsonUtils.putValue(json, StringDecoder.decode(""), cutRuleInfo.picHeight);
    }
    if (cutRuleInfo.viewTopMargin != 0) {
      JsonUtils.putValue(json, StringDecoder.decode(""), cutRuleInfo.viewTopMargin);
    }
    if (cutRuleInfo.safeAreaHeight != 0) {
      JsonUtils.putValue(json, StringDecoder.decode(""), cutRuleInfo.safeAreaHeight);
    }
    return json;
  }
}
