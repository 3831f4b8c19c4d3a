/*
 * Maps a CrashInfo to and from a JSONObject. parseJson and toJson only cast the model and hand it
 * to readFields or writeFields. Reading fills three string lists and one double from the object,
 * and writing puts the same four values back under the same decoded keys, in the same order.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.crash.CrashInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CrashInfoParser implements JsonParser {
  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
    readFields((CrashInfo) jsonModel, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
    return writeFields((CrashInfo) jsonModel, jsonObject);
  }

  /**
   * A null object returns at once, and every field of crashInfo keeps the value it had.
   */
  private static void readFields(CrashInfo crashInfo, JSONObject json) {
    if (json == null) {
      return;
    }
    // Each list is replaced by a fresh ArrayList before the lookup. A missing or non-array key
    // therefore leaves an empty list rather than null, and any earlier contents are dropped.
    crashInfo.primaryList = new ArrayList<String>();
    JSONArray jsonArrayPrimaryList = json.optJSONArray(StringDecoder.decode(""));
    if (jsonArrayPrimaryList != null) {
      for (int i = 0; i < jsonArrayPrimaryList.length() ; i++) {
        // Elements are cast to String, so a number element makes the cast throw
        // ClassCastException.
        String primaryListItem = (String) jsonArrayPrimaryList.opt(i);
        crashInfo.primaryList.add(primaryListItem);
      }
    }
    crashInfo.secondaryList = new ArrayList<String>();
    JSONArray jsonArraySecondaryList = json.optJSONArray(StringDecoder.decode(""));
    if (jsonArraySecondaryList != null) {
      for (int i = 0; i < jsonArraySecondaryList.length() ; i++) {
        String secondaryListItem = (String) jsonArraySecondaryList.opt(i);
        crashInfo.secondaryList.add(secondaryListItem);
      }
    }
    crashInfo.tertiaryList = new ArrayList<String>();
    JSONArray jsonArrayTertiaryList = json.optJSONArray(StringDecoder.decode(""));
    if (jsonArrayTertiaryList != null) {
      for (int i = 0; i < jsonArrayTertiaryList.length() ; i++) {
        String tertiaryListItem = (String) jsonArrayTertiaryList.opt(i);
        crashInfo.tertiaryList.add(tertiaryListItem);
      }
    }
    // The fallback value is parsed from a decoded string
    crashInfo.numericValue = json.optDouble(StringDecoder.decode(""), new Double(StringDecoder.decode("")).doubleValue());
  }

  /**
   * Unlike the other writers in this package, no value is skipped here: all four fields are put
   * even when a list is empty or the number is zero.
   */
  private static JSONObject writeFields(CrashInfo crashInfo, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    JsonUtils.putValue(json, StringDecoder.decode(""), crashInfo.primaryList);
    JsonUtils.putValue(json, StringDecoder.decode(""), crashInfo.secondaryList);
    JsonUtils.putValue(json, StringDecoder.decode(""), crashInfo.tertiaryList);
    JsonUtils.putValue(json, StringDecoder.decode(""), crashInfo.numericValue);
    return json;
  }
}
