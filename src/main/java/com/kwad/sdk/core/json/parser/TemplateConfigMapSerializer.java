/*
 * Handles a SdkConfigData.TemplateConfigMap that holds two nested TemplateConfig entries, one for
 * coupon opening and one for coupon info. Nested parsing and writing are handed to the
 * TemplateConfig model through its parseJson and JsonUtils.putModel, so this class only places
 * each entry under its key.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.SdkConfigData;
import com.kwad.sdk.core.response.model.TemplateConfig;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class TemplateConfigMapSerializer implements JsonParser {
  @Override
  public final void parseJson(JsonModel model, JSONObject json) {
    fillFromJson((SdkConfigData.TemplateConfigMap) model, json);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    return buildJson((SdkConfigData.TemplateConfigMap) model, json);
  }

  private static void fillFromJson(SdkConfigData.TemplateConfigMap map, JSONObject json) {
    if (json == null) {
      return;
    }
    // Both configs are created anew on every non-null parse, so neither field is null afterwards
    // even if its key is missing. In that case optJSONObject passes null to parseJson.
    map.couponOpenConfig = new TemplateConfig();
    map.couponOpenConfig.parseJson(json.optJSONObject(StringDecoder.decode("")));
    map.couponInfoConfig = new TemplateConfig();
    map.couponInfoConfig.parseJson(json.optJSONObject(StringDecoder.decode("")));
  }

  private static JSONObject buildJson(SdkConfigData.TemplateConfigMap map, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }

    // Both models are written without null checks; what happens for a null config is left to
    // JsonUtils.putModel.
    JsonUtils.putModel(json, StringDecoder.decode(""), map.couponOpenConfig);
    JsonUtils.putModel(json, StringDecoder.decode(""), map.couponInfoConfig);

    return json;
  }

}
