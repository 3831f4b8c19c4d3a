/*
 * Moves AdProductInfo.SpikeInfo's endTime (a long) and its soldStock and originalStock (ints)
 * between the model and a JSONObject. The interface methods cast the model and call static
 * helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class SpikeInfoJsonParser implements JsonParser {
  @Override
  public final void parseJson(JsonModel model, JSONObject jsonObject) {
    parseSpikeInfo((AdProductInfo.SpikeInfo) model, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
    return toJsonSpikeInfo((AdProductInfo.SpikeInfo) model, jsonObject);
  }

  private static void parseSpikeInfo(AdProductInfo.SpikeInfo spikeInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    // Missing or non-numeric values become 0, replacing any earlier value; a model of the wrong
    // type fails at the cast in parseJson with ClassCastException.
    spikeInfo.endTime = jsonObject.optLong(StringDecoder.decode(""));
    spikeInfo.soldStock = jsonObject.optInt(StringDecoder.decode(""));
    spikeInfo.originalStock = jsonObject.optInt(StringDecoder.decode(""));
  }

  private static JSONObject toJsonSpikeInfo(AdProductInfo.SpikeInfo spikeInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    // Zero fields are skipped. For example, soldStock 0 with originalStock 50 writes just the
    // originalStock key, and reading it back gives 0 and 50 again.
    if (spikeInfo.endTime != 0L) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), spikeInfo.endTime);
    }
    if (spikeInfo.soldStock != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), spikeInfo.soldStock);
    }
    if (spikeInfo.originalStock != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), spikeInfo.originalStock);
    }
    return jsonObject;
  }
}
