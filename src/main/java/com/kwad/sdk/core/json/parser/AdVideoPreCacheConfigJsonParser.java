/*
 * Converts an ad video pre-cache config model to and from a JSONObject for the generic JsonParser
 * interface. Both interface methods cast the model and hand it to a private static reader or
 * writer, each using decoded key strings. Reading a null object leaves the model unchanged.
 * Writing fills a new object when none is passed, always emits the cache size, and emits the
 * loading flag only when it is true.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdVideoPreCacheConfig;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class AdVideoPreCacheConfigJsonParser implements JsonParser {

  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
    readFields((AdVideoPreCacheConfig) jsonModel, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
    return writeFields((AdVideoPreCacheConfig) jsonModel, jsonObject);
  }

  private static void readFields(AdVideoPreCacheConfig adVideoPreCacheConfig,
                                 JSONObject jSONObject) {
    if (jSONObject == null) {
      return;
    }
    // The fallback value is parsed from a decoded string by new Integer before optInt runs, so a
    // bad number in that string throws NumberFormatException even when the key is present.
    adVideoPreCacheConfig.adVideoPreCacheSize = jSONObject.optInt(StringDecoder.decode(""),
        new Integer(StringDecoder.decode("")).intValue());
    // optBoolean gives false when the key is missing or cannot be read as a boolean.
    adVideoPreCacheConfig.continueLoadingAll = jSONObject.optBoolean(StringDecoder.decode(""));
  }

  private static JSONObject writeFields(AdVideoPreCacheConfig adVideoPreCacheConfig,
                                        JSONObject jSONObject) {
    if (jSONObject == null) {
      jSONObject = new JSONObject();
    }
    // The size is written even when it is zero. This keeps a zero from being read back as the
    // non-zero fallback above.
    JsonUtils.putValue(jSONObject,
        StringDecoder.decode(""),
        adVideoPreCacheConfig.adVideoPreCacheSize);
    // A false flag is left out of the output. The reader treats a missing key as false, so the
    // value still survives a round trip.
    if (adVideoPreCacheConfig.continueLoadingAll) {
      JsonUtils.putValue(jSONObject,
          StringDecoder.decode(""),
          adVideoPreCacheConfig.continueLoadingAll);
    }
    return jSONObject;
  }
}
