/*
 * Parses and writes an InterstitialCardInfo, whose two fields are nested models, an
 * AdInteractionInfo and a CycleAggregateInfo. Each nested model sits under its own decoded key,
 * and each one converts its own JSON through its parseJson and through JsonHelper.putModel.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonHelper;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class InterstitialCardInfoParser implements JsonParser {
  private static void fillFromJson(AdMatrixInfo.InterstitialCardInfo interstitialCardInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    // New nested instances are created on every parse, even when their key is absent, so they
    // replace any earlier ones. optJSONObject yields null when the key is missing or its value is
    // not an object, and that null is what the nested parseJson receives.
    interstitialCardInfo.interactionInfo = new AdMatrixInfo.AdInteractionInfo();
    interstitialCardInfo.interactionInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
    interstitialCardInfo.cycleAggregateInfo = new AdMatrixInfo.CycleAggregateInfo();
    interstitialCardInfo.cycleAggregateInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
  }

  private static JSONObject toJsonObject(AdMatrixInfo.InterstitialCardInfo interstitialCardInfo, JSONObject jsonObject
  ) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    // Unlike the scalar fields in the other parsers, both nested models are passed to putModel
    // unconditionally, with no default-value check.
    JsonHelper.putModel(jsonObject, StringDecoder.decode(""), interstitialCardInfo.interactionInfo);
    JsonHelper.putModel(jsonObject, StringDecoder.decode(""), interstitialCardInfo.cycleAggregateInfo);
    return jsonObject;
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
    return toJsonObject((AdMatrixInfo.InterstitialCardInfo) jsonModel, jsonObject);
  }

  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
    fillFromJson((AdMatrixInfo.InterstitialCardInfo) jsonModel, jsonObject);
  }
}
