/*
 * Converts NameParams' single name string to and from JSON; parseJson and toJson cast the model
 * and delegate to static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.handler.NameHandler.NameParams;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class RewardNameInfoJson implements JsonParser {
  @Override
  public final void parseJson(JsonModel model, JSONObject json) {
    fillFromJson2((NameParams) model, json);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    return toJsonObject2((NameParams) model, json);
  }

  private static void fillFromJson2(NameParams nameParams, JSONObject json) {
    if (json == null) {
      return;
    }
    nameParams.name = json.optString(StringDecoder.decode(""));
    // A JSON null arrives from optString as the text of JSONObject.NULL and becomes an empty
    // string, as does a missing key.
    if (JSONObject.NULL.toString().equals(nameParams.name)) {
      nameParams.name = "";
    }
  }

  private static JSONObject toJsonObject2(NameParams nameParams, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    String name = nameParams.name;
    // A null or empty name writes no key, and parsing that output sets name to "" rather than
    // null.
    if (name != null && !name.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode(""), nameParams.name);
    }
    return json;
  }
}
