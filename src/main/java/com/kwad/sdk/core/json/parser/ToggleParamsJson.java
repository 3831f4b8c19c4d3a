/*
 * Reads and writes the single enabled flag of ToggleHandler.ToggleParams.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.handler.ToggleHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

/** The converter of the reward page's toggle command (ToggleHandler.ToggleParams). */
public final class ToggleParamsJson implements JsonParser {
  @Override
  public final void parseJson(JsonModel model, JSONObject json) {
    // A null object leaves enabled as it was; a missing key reads as false through optBoolean.
    if (json != null) {
      ((ToggleHandler.ToggleParams) model).enabled = json.optBoolean(StringDecoder.decode(""));
    }
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    // Only true is written. False leaves the key out, and parsing that back gives false again, so
    // the round trip holds.
    if (((ToggleHandler.ToggleParams) model).enabled) {
      JsonUtils.putValue(json, StringDecoder.decode(""), true);
    }
    return json;
  }
}
