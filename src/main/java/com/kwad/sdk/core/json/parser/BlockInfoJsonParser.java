/*
 * Converts a BlockInfo to and from a JSONObject. Parsing reads two text fields and two flags, and
 * writing emits only non-empty text and true flags. Absent keys parse back as empty strings and
 * false, so written values round-trip, except text equal to the NULL sentinel's text, which reads
 * back as empty.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.crash.online.monitor.block.BlockInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class BlockInfoJsonParser implements JsonParser {
  @Override
  public final void parseJson(JsonModel model, JSONObject jsonObject) {
    parseBlockInfo((BlockInfo) model, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
    return toBlockInfoJson((BlockInfo) model, jsonObject);
  }

  private static void parseBlockInfo(BlockInfo blockInfo, JSONObject jsonObject) {
    // A null source leaves the fields as they were.
    if (jsonObject == null) {
      return;
    }
    blockInfo.detail = jsonObject.optString(StringDecoder.decode(""));
    // A JSON null arrives from optString as the NULL sentinel's text and is stored as the empty
    // string.
    if (JSONObject.NULL.toString().equals(blockInfo.detail)) {
      blockInfo.detail = "";
    }
    blockInfo.errorMsg = jsonObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(blockInfo.errorMsg)) {
      blockInfo.errorMsg = "";
    }
    // optBoolean gives false for an absent or non-boolean value.
    blockInfo.success = jsonObject.optBoolean(StringDecoder.decode(""));
    blockInfo.enabled = jsonObject.optBoolean(StringDecoder.decode(""));
  }

  private static JSONObject toBlockInfoJson(BlockInfo blockInfo,
      JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    if ((blockInfo.detail != null) && (!blockInfo.detail.equals(""))) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), blockInfo.detail);
    }
    if ((blockInfo.errorMsg != null) && (!blockInfo.errorMsg.equals(""))) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), blockInfo.errorMsg);
    }
    // False flags are omitted, and the reader restores them as false.
    if (blockInfo.success) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), blockInfo.success);
    }
    if (blockInfo.enabled) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), blockInfo.enabled);
    }
    return jsonObject;
  }
}
