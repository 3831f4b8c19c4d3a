/*
 * Converts the timing settings of an aggregation card to and from a JSONObject. These are a change
 * time, a daily maximum, and an interval. The interface methods cast and delegate to static
 * helpers. The interval is handled differently from the other two fields: it has its own non-zero
 * fallback when read, and it is always written, so the two helpers stay in step.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class AggregationCardInfoJsonParser implements JsonParser {

  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
    readFields((com.kwad.sdk.core.response.model.AdMatrixInfo.AggregationCardInfo) jsonModel, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
    return writeFields((com.kwad.sdk.core.response.model.AdMatrixInfo.AggregationCardInfo) jsonModel, jsonObject);
  }

  private static void readFields(com.kwad.sdk.core.response.model.AdMatrixInfo.AggregationCardInfo aggregationCardInfo,
                                 JSONObject jSONObject) {
    if (jSONObject == null) {
      return;
    }
    // Both int fields fall back to 0 when their keys are missing.
    aggregationCardInfo.changeTime = jSONObject.optInt(StringDecoder.decode(""));
    aggregationCardInfo.maxTimesPerDay = jSONObject.optInt(StringDecoder.decode(""));
    // The fallback is parsed from a decoded string by new Long on every call, before optLong runs.
    // A missing key therefore gives that value rather than 0.
    aggregationCardInfo.intervalTime = jSONObject.optLong(StringDecoder.decode(""),
        new Long(StringDecoder.decode("")).longValue());
  }

  private static JSONObject writeFields(com.kwad.sdk.core.response.model.AdMatrixInfo.AggregationCardInfo aggregationCardInfo, JSONObject jSONObject) {
    if (jSONObject == null) {
      jSONObject = new JSONObject();
    }
    // Zero counts are omitted, which is safe because the reader's default is also 0.
    if (aggregationCardInfo.changeTime != 0) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), aggregationCardInfo.changeTime);
    }
    if (aggregationCardInfo.maxTimesPerDay != 0) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), aggregationCardInfo.maxTimesPerDay);
    }
    // The interval is written even when it is zero. If it were skipped, reading back would produce
    // the fallback above instead of 0.
    JsonUtils.putValue(jSONObject, StringDecoder.decode(""), aggregationCardInfo.intervalTime);
    return jSONObject;
  }
}
