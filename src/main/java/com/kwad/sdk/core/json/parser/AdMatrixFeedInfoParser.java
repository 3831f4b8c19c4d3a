/*
 * Copies a feed info model to and from JSON through its one nested interaction object: parsing
 * builds a fresh nested object from a child JSON object, and writing stores that nested object
 * under the same decoded key.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

/**
 * Reads and writes {@link AdMatrixInfo.FeedInfo} with its nested interaction info.
 */
public final class AdMatrixFeedInfoParser implements JsonParser {

  @Override
  public final void parseJson(JsonModel model, JSONObject json) {
    AdMatrixInfo.FeedInfo feedInfo = (AdMatrixInfo.FeedInfo) model;
    if (json == null) {
      return;
    }
    // A new nested object replaces any earlier one on every non-null parse, so nothing from a
    // previous parse survives.
    feedInfo.interactionInfo = new AdMatrixInfo.AdInteractionInfo();
    feedInfo.interactionInfo.parseJson(json.optJSONObject(StringDecoder.decode("")));
  }

  private static JSONObject buildJson(AdMatrixInfo.FeedInfo jsonModel, JSONObject json) {
    JSONObject result = json;
    if (json == null) {
      result = new JSONObject();
    }
    JsonUtils.putJsonModel(result, StringDecoder.decode(""), jsonModel.interactionInfo);
    return result;
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    return buildJson((AdMatrixInfo.FeedInfo) model, json);
  }
}
