/*
 * Reads a BlockEvent from a JSONObject and writes one back. The JsonParser entry points cast the
 * model and pass it to two static helpers. Parsing fills the numeric fields, the text fields and a
 * list of BlockStackTraceSample objects, each of which parses itself through its own parseJson.
 * Writing skips zero and empty values but always writes the two thresholds and the sample list.
 * Every key is the text a StringDecoder.decode call returns.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.parse.JsonParseable;
import com.kwad.sdk.crash.online.monitor.block.BlockEvent;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BlockEventJsonParser implements JsonParser {
  @Override
  public final void parseJson(JsonModel model, JSONObject jsonObject) {
    // The cast is unchecked, so a model of any other type throws ClassCastException.
    parseBlockEvent((BlockEvent) model, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
    return toBlockEventJson((BlockEvent) model, jsonObject);
  }

  private static void parseBlockEvent(BlockEvent blockEvent,
      JSONObject jsonObject) {
    // A null source leaves the event untouched. Otherwise every field below is overwritten, and an
    // absent key gives optLong's 0 or optString's empty string.
    if (jsonObject == null) {
      return;
    }
    blockEvent.blockDuration = jsonObject.optLong(StringDecoder.decode(""));
    // Threshold and interval fall back to a default parsed from a decoded string, and that default
    // is built on every call even when the key is present.
    blockEvent.blockTimeThreshold = jsonObject
        .optLong(StringDecoder.decode(""), new Long(StringDecoder.decode("")).longValue());
    blockEvent.blockLoopInterval = jsonObject
        .optLong(StringDecoder.decode(""), new Long(StringDecoder.decode("")).longValue());
    blockEvent.calcBlockOverhead = jsonObject.optLong(StringDecoder.decode(""));
    blockEvent.currentActivity = jsonObject.optString(StringDecoder.decode(""));
    // optString returns the NULL sentinel's text for a JSON null, so that text is stored as the
    // empty string, and so is a real string equal to it.
    if (JSONObject.NULL.toString().equals(blockEvent.currentActivity)) {
      blockEvent.currentActivity = "";
    }
    blockEvent.processName = jsonObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(blockEvent.processName)) {
      blockEvent.processName = "";
    }
    // The list is replaced before reading, so earlier samples are dropped, and a missing or
    // non-array value leaves it empty.
    blockEvent.stackTraceSample = new ArrayList();
    JSONArray array = jsonObject.optJSONArray(StringDecoder.decode(""));
    if (array != null) {
      int i = 0;
      while (i < array.length()) {
        JsonParseable sample = new BlockEvent.BlockStackTraceSample();
        sample.parseJson(array.optJSONObject(i));
        ((List) blockEvent.stackTraceSample).add(sample);
        i += 1;
      }
    }
  }

  private static JSONObject toBlockEventJson(BlockEvent blockEvent,
      JSONObject jsonObject) {
    if (jsonObject == null) {
      // Keys go into the caller's object when one is given, and that object is returned; otherwise
      // a new one is created.
      jsonObject = new JSONObject();
    }
    if (blockEvent.blockDuration != 0L) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), blockEvent.blockDuration);
    }
    // Threshold and interval are written even when 0, because if left out a reparse would take the
    // decoded default instead of keeping 0.
    JsonUtils
        .putValue(jsonObject, StringDecoder.decode(""), blockEvent.blockTimeThreshold);
    JsonUtils
        .putValue(jsonObject, StringDecoder.decode(""), blockEvent.blockLoopInterval);
    if (blockEvent.calcBlockOverhead != 0L) {
      JsonUtils
          .putValue(jsonObject, StringDecoder.decode(""), blockEvent.calcBlockOverhead);
    }
    if ((blockEvent.currentActivity != null) && (!blockEvent.currentActivity.equals(""))) {
      JsonUtils
          .putValue(jsonObject, StringDecoder.decode(""), blockEvent.currentActivity);
    }
    if ((blockEvent.processName != null) && (!blockEvent.processName.equals(""))) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), blockEvent.processName);
    }
    // The sample list is passed to putValue even when it is empty.
    JsonUtils
        .putValue(jsonObject, StringDecoder.decode(""), blockEvent.stackTraceSample);
    return jsonObject;
  }
}
