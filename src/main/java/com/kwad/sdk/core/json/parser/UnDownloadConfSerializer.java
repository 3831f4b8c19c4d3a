/*
 * Wraps the single nested AdInfo.UnDownloadRegionConf of an AdInfo.UnDownloadConf. On read the
 * nested fields go to that model's own parseJson, and on write they go to JsonUtils.putModel.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class UnDownloadConfSerializer implements JsonParser {
  @Override
  public final void parseJson(JsonModel model, JSONObject json) {
    fillFromJson((AdInfo.UnDownloadConf) model, json);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    return buildJson((AdInfo.UnDownloadConf) model, json);
  }

  private static void fillFromJson(AdInfo.UnDownloadConf conf, JSONObject json) {
    if (json == null) {
      return;
    }
    // A new region config replaces the old one on every non-null parse, so the field is set even
    // when the nested object is absent and null is passed on.
    conf.unDownloadRegionConf = new AdInfo.UnDownloadRegionConf();
    conf.unDownloadRegionConf.parseJson(json.optJSONObject(StringDecoder.decode("")));
  }

  private static JSONObject buildJson(AdInfo.UnDownloadConf conf, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }

    // The region config is written without a null check; handling of a null value rests with
    // putModel.
    JsonUtils.putModel(json, StringDecoder.decode(""), conf.unDownloadRegionConf);

    return json;
  }

}
