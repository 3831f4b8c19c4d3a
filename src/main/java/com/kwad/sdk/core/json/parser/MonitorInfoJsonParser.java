/*
 * Converts a MonitorConfig to and from a JSONObject. Parsing rebuilds four string lists of class
 * and package names and a list of MonitorEntry objects, each entry parsed by its own parseJson. It
 * then reads the sample rate, maximum block count, threshold and flags, and the first three fall
 * back to defaults parsed from decoded strings. Writing always emits every list and those three
 * numbers, and writes flags only when non-zero.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.parse.JsonParseable;
import com.kwad.sdk.crash.online.monitor.config.MonitorConfig;
import com.kwad.sdk.crash.online.monitor.config.MonitorEntry;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MonitorInfoJsonParser implements JsonParser {
  @Override
  public final void parseJson(JsonModel model, JSONObject jsonObject) {
    // Throws ClassCastException for any model that is not a MonitorConfig.
    parseMonitorInfo((MonitorConfig) model, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
    return toMonitorInfoJson((MonitorConfig) model, jsonObject);
  }

  private static void parseMonitorInfo(MonitorConfig config,
      JSONObject jsonObject) {
    // A null source leaves the config, including its lists, as it was.
    if (jsonObject == null) {
      return;
    }
    // Each list is replaced by a new one first, so a missing key yields an empty list rather than
    // the old contents.
    config.includeClasses = new ArrayList();
    JSONArray array = jsonObject.optJSONArray(StringDecoder.decode(""));
    int i;
    if (array != null) {
      i = 0;
      while (i < array.length()) {
        // Each element is cast to String, so a number or JSON null element makes the cast throw
        // ClassCastException, and the fields already assigned keep their new values.
        config.includeClasses.add((String) array.opt(i));
        i += 1;
      }
    }
    config.excludeClasses = new ArrayList();
    array = jsonObject.optJSONArray(StringDecoder.decode(""));
    if (array != null) {
      i = 0;
      while (i < array.length()) {
        config.excludeClasses.add((String) array.opt(i));
        i += 1;
      }
    }
    config.includePackages = new ArrayList();
    array = jsonObject.optJSONArray(StringDecoder.decode(""));
    if (array != null) {
      i = 0;
      while (i < array.length()) {
        config.includePackages.add((String) array.opt(i));
        i += 1;
      }
    }
    config.excludePackages = new ArrayList();
    array = jsonObject.optJSONArray(StringDecoder.decode(""));
    if (array != null) {
      i = 0;
      while (i < array.length()) {
        config.excludePackages.add((String) array.opt(i));
        i += 1;
      }
    }
    config.appConfigList = new ArrayList();
    array = jsonObject.optJSONArray(StringDecoder.decode(""));
    if (array != null) {
      i = 0;
      while (i < array.length()) {
        JsonParseable entry = new MonitorEntry();
        // optJSONObject returns null for a non-object element, and that null is passed to the
        // entry's parseJson unchanged.
        entry.parseJson(array.optJSONObject(i));
        ((List) config.appConfigList).add(entry);
        i += 1;
      }
    }
    // Defaults are parsed from decoded strings on every call, even when the key is present, and a
    // non-numeric value under the key also falls back to them.
    config.sampleRate = jsonObject
        .optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
    config.maxBlockCount = jsonObject
        .optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
    config.threshold = jsonObject
        .optDouble(StringDecoder.decode(""), new Double(StringDecoder.decode("")).doubleValue());
    // flags defaults to 0 when absent.
    config.flags = jsonObject.optInt(StringDecoder.decode(""));
  }

  private static JSONObject toMonitorInfoJson(MonitorConfig config,
      JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    JsonUtils
        .putValue(jsonObject, StringDecoder.decode(""), config.includeClasses);
    JsonUtils
        .putValue(jsonObject, StringDecoder.decode(""), config.excludeClasses);
    JsonUtils
        .putValue(jsonObject, StringDecoder.decode(""), config.includePackages);
    JsonUtils
        .putValue(jsonObject, StringDecoder.decode(""), config.excludePackages);
    JsonUtils.putValue(jsonObject, StringDecoder.decode(""), config.appConfigList);
    // sampleRate, maxBlockCount and threshold are always written, so a 0 survives a round trip
    // instead of being replaced by the parsing default.
    JsonUtils.putValue(jsonObject, StringDecoder.decode(""), config.sampleRate);
    JsonUtils
        .putValue(jsonObject, StringDecoder.decode(""), config.maxBlockCount);
    JsonUtils.putValue(jsonObject, StringDecoder.decode(""), config.threshold);
    // A zero flags value is left out, and the reader's optInt restores it as 0.
    if (config.flags != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), config.flags);
    }
    return jsonObject;
  }
}
