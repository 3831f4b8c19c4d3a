/*
 * Serializes the three flags of SplashExtraDataImpl (disableShake, disableRotate and disableSlide)
 * to and from a JSONObject. parseJson and toJson cast the model and hand off to static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.internal.api.SplashExtraDataImpl;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class SplashExtraDataJsonParser implements JsonParser {
  @Override
  public final void parseJson(JsonModel model, JSONObject jsonObject) {
    parseSplashExtraData((SplashExtraDataImpl) model, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
    return toJsonSplashExtraData((SplashExtraDataImpl) model, jsonObject);
  }

  private static void parseSplashExtraData(SplashExtraDataImpl splashExtraDataImpl, JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    // optBoolean returns false when the key is missing or cannot be converted to a boolean, so
    // each flag is reset unless the input sets it.
    splashExtraDataImpl.disableShake = jsonObject.optBoolean(StringDecoder.decode(""));
    splashExtraDataImpl.disableRotate = jsonObject.optBoolean(StringDecoder.decode(""));
    splashExtraDataImpl.disableSlide = jsonObject.optBoolean(StringDecoder.decode(""));
  }

  private static JSONObject toJsonSplashExtraData(SplashExtraDataImpl splashExtraDataImpl, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    // Only true flags are written. For example, disableRotate alone set to true gives a one-key
    // object, and parsing it yields false, true, false.
    if (splashExtraDataImpl.disableShake) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), splashExtraDataImpl.disableShake);
    }
    if (splashExtraDataImpl.disableRotate) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), splashExtraDataImpl.disableRotate);
    }
    if (splashExtraDataImpl.disableSlide) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), splashExtraDataImpl.disableSlide);
    }
    return jsonObject;
  }
}
