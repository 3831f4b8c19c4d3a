/*
 * Reads and writes the three integer type codes of an AdInfo.UnDownloadRegionConf, covering
 * material jump, action bar and describe bar, as entries of a flat JSONObject. The public methods
 * cast the model and delegate, so a different model type throws ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class UnDownloadRegionConfSerializer implements JsonParser {
  @Override
  public final void parseJson(JsonModel model, JSONObject json) {
    fillFromJson((AdInfo.UnDownloadRegionConf) model, json);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    return buildJson((AdInfo.UnDownloadRegionConf) model, json);
  }

  private static void fillFromJson(AdInfo.UnDownloadRegionConf conf, JSONObject json) {
    if (json == null) {
      return;
    }
    // Each code falls back to 0 when its key is absent or not numeric, so a non-null parse
    // overwrites all three.
    conf.materialJumpType = json.optInt(StringDecoder.decode(""));
    conf.actionBarType = json.optInt(StringDecoder.decode(""));
    conf.describeBarType = json.optInt(StringDecoder.decode(""));
  }

  private static JSONObject buildJson(AdInfo.UnDownloadRegionConf conf, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }

    // A zero code is not written. Because parsing yields 0 for a missing key, zero codes survive a
    // round trip unchanged.
    if (conf.materialJumpType != 0) {
      JsonUtils.putValue(json, StringDecoder.decode(""), conf.materialJumpType);
    }

    if (conf.actionBarType != 0) {
      JsonUtils.putValue(json, StringDecoder.decode(""), conf.actionBarType);
    }

    if (conf.describeBarType != 0) {
      JsonUtils.putValue(json, StringDecoder.decode(""), conf.describeBarType);
    }

    return json;
  }

}
