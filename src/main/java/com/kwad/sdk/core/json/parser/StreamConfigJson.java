/*
 * Maps StreamConfig's four int fields, streamType, sceneType, pageType and streamCount, to and
 * from JSON. parseJson and toJson cast the generic model and delegate to static helpers, so
 * nothing is shared between calls.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.request.model.StreamInfo.StreamConfig;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class StreamConfigJson implements JsonParser {
  @Override
  public final void parseJson(JsonModel model, JSONObject json) {
    fillFromJson2((StreamConfig) model, json);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    return toJsonObject2((StreamConfig) model, json);
  }

  private static void fillFromJson2(StreamConfig config, JSONObject json) {
    // With a null source the config keeps whatever values it held before.
    if (json == null) {
      return;
    }
    // Each key that is missing or not numeric reads as 0.
    config.streamType = json.optInt(StringDecoder.decode(""));
    config.sceneType = json.optInt(StringDecoder.decode(""));
    config.pageType = json.optInt(StringDecoder.decode(""));
    config.streamCount = json.optInt(StringDecoder.decode(""));
  }

  private static JSONObject toJsonObject2(StreamConfig config, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    // Each field is written only when nonzero, so a config whose four fields are all 0 serialises
    // to an object with none of these keys.
    if (config.streamType != 0) {
      JsonUtils.putValue(json, StringDecoder.decode(""), config.streamType);
    }
    if (config.sceneType != 0) {
      JsonUtils.putValue(json, StringDecoder.decode(""), config.sceneType);
    }
    if (config.pageType != 0) {
      JsonUtils.putValue(json, StringDecoder.decode(""), config.pageType);
    }
    if (config.streamCount != 0) {
      JsonUtils.putValue(json, StringDecoder.decode(""), config.streamCount);
    }
    // Returns the same object that was passed in, or the one created above.
    return json;
  }
}
