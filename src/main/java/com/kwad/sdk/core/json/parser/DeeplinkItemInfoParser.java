/*
 * Converts AdInfo.AdConversionInfo.DeeplinkItemInfo to and from a JSONObject: two integer lists
 * and one URL string. For a non-null object, reading leaves both lists and the URL non-null.
 * Writing puts both lists but puts the URL only when it is non-empty.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DeeplinkItemInfoParser implements JsonParser {
  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
    readFields((AdInfo.AdConversionInfo.DeeplinkItemInfo) jsonModel, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
    return writeFields((AdInfo.AdConversionInfo.DeeplinkItemInfo) jsonModel, jsonObject);
  }

  private static void readFields(AdInfo.AdConversionInfo.DeeplinkItemInfo deeplinkItemInfo, JSONObject json) {
    if (json == null) {
      return;
    }
    // The list is created before the array lookup. An absent key therefore gives an empty list,
    // and a repeated parse replaces the earlier list instead of appending to it.
    deeplinkItemInfo.sceneConf = new ArrayList<Integer>();
    JSONArray jsonArraysceneConf = json.optJSONArray(StringDecoder.decode(""));
    if (jsonArraysceneConf != null) {
      for (int i = 0; i < jsonArraysceneConf.length() ; i++) {
        // Elements are cast to Integer, so a quoted "2" held as a String, or a fractional number,
        // makes the cast throw ClassCastException.
        Integer sceneConfItem = (Integer) jsonArraysceneConf.opt(i);
        deeplinkItemInfo.sceneConf.add(sceneConfItem);
      }
    }
    deeplinkItemInfo.areaConf = new ArrayList<Integer>();
    JSONArray jsonArrayareaConf = json.optJSONArray(StringDecoder.decode(""));
    if (jsonArrayareaConf != null) {
      for (int i = 0; i < jsonArrayareaConf.length() ; i++) {
        Integer areaConfItem = (Integer) jsonArrayareaConf.opt(i);
        deeplinkItemInfo.areaConf.add(areaConfItem);
      }
    }
    // A JSON null is read back as the text "null"; store it as empty
    deeplinkItemInfo.url = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(deeplinkItemInfo.url)) {
      deeplinkItemInfo.url = "";
    }
  }

  private static JSONObject writeFields(AdInfo.AdConversionInfo.DeeplinkItemInfo deeplinkItemInfo, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    // Both lists are put with no emptiness check, unlike the URL below.
    JsonUtils.putValue(json, StringDecoder.decode(""), deeplinkItemInfo.sceneConf);
    JsonUtils.putValue(json, StringDecoder.decode(""), deeplinkItemInfo.areaConf);
    if (deeplinkItemInfo.url != null
        && !deeplinkItemInfo.url.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode(""), deeplinkItemInfo.url);
    }
    return json;
  }
}
