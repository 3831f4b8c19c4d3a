/*
 * Copies a BlockEvent.BlockStackTraceSample between its fields and a JSONObject: a block time, a
 * repeat count, a main-thread flag, stack trace text and a duration. parseJson fills the cast
 * model in place and does nothing for a null object. toJson adds entries to the given object, or
 * to a new one when null, and returns it.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.crash.online.monitor.block.BlockEvent;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class BlockEventSerializer implements JsonParser {
  @Override
  public final void parseJson(JsonModel model, JSONObject json) {
    fillFromJson((BlockEvent.BlockStackTraceSample) model, json);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    return buildJson((BlockEvent.BlockStackTraceSample) model, json);
  }

  private static void fillFromJson(BlockEvent.BlockStackTraceSample sample, JSONObject json) {
    if (json == null) {
      return;
    }
    sample.blockTime = json.optLong(StringDecoder.decode(""));
    // When the key is missing, the fallback is an integer parsed from a decoded string, so
    // repeatCount need not default to 0.
    sample.repeatCount = json.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
    sample.isMainThread = json.optBoolean(StringDecoder.decode(""));
    sample.stackTrace = json.optString(StringDecoder.decode(""));
    // optString returns the text "null" for a JSON null value, so that case is stored as an empty
    // string instead.
    if (JSONObject.NULL.toString().equals(sample.stackTrace)) {
      sample.stackTrace = "";
    }
    sample.duration = json.optLong(StringDecoder.decode(""));
  }

  private static JSONObject buildJson(BlockEvent.BlockStackTraceSample sample, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }

    if (sample.blockTime != 0) {
      JsonUtils.putValue(json, StringDecoder.decode(""), sample.blockTime);
    }

    // Unlike the other fields, repeatCount is written even when zero, so a zero survives reading
    // instead of being replaced by the parse fallback.
    JsonUtils.putValue(json, StringDecoder.decode(""), sample.repeatCount);

    // Only true is written; a false flag is omitted and reads back as false through optBoolean.
    if (sample.isMainThread) {
      JsonUtils.putValue(json, StringDecoder.decode(""), sample.isMainThread);
    }

    if (sample.stackTrace != null && !sample.stackTrace.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode(""), sample.stackTrace);
    }

    if (sample.duration != 0) {
      JsonUtils.putValue(json, StringDecoder.decode(""), sample.duration);
    }

    return json;
  }

}
