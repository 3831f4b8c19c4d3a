/*
 * Converts the three string fields of AdInfo.SmallAppJumpInfo (smallAppJumpUrl, originId and
 * mediaSmallAppId) between the model and a JSONObject. parseJson and toJson cast the model and
 * delegate to static helpers. Each string is handled the same way: a null or empty value is left
 * out on write, and missing or JSON-null input becomes an empty string on read.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class SmallAppJumpInfoJsonParser implements JsonParser {
  @Override
  public final void parseJson(JsonModel model, JSONObject jsonObject) {
    parseSmallAppJumpInfo((AdInfo.SmallAppJumpInfo) model, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
    return toJsonSmallAppJumpInfo((AdInfo.SmallAppJumpInfo) model, jsonObject);
  }

  /**
   * Returns early on a null object, keeping the model's current values; otherwise each of the
   * three fields is replaced.
   */
  private static void parseSmallAppJumpInfo(AdInfo.SmallAppJumpInfo smallAppJumpInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    smallAppJumpInfo.smallAppJumpUrl = jsonObject.optString(StringDecoder.decode(""));
    // A JSON null comes back from optString as "null"; mapping it to "" keeps that text from being
    // used as a real value.
    if (JSONObject.NULL.toString().equals(smallAppJumpInfo.smallAppJumpUrl)) {
      smallAppJumpInfo.smallAppJumpUrl = "";
    }
    smallAppJumpInfo.originId = jsonObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(smallAppJumpInfo.originId)) {
      smallAppJumpInfo.originId = "";
    }
    smallAppJumpInfo.mediaSmallAppId = jsonObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(smallAppJumpInfo.mediaSmallAppId)) {
      smallAppJumpInfo.mediaSmallAppId = "";
    }
  }

  private static JSONObject toJsonSmallAppJumpInfo(AdInfo.SmallAppJumpInfo smallAppJumpInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    // Example: a url of null and an originId of "" both produce no key, and parsing that output
    // gives "" for each.
    if (smallAppJumpInfo.smallAppJumpUrl != null && !smallAppJumpInfo.smallAppJumpUrl.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), smallAppJumpInfo.smallAppJumpUrl);
    }
    if (smallAppJumpInfo.originId != null && !smallAppJumpInfo.originId.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), smallAppJumpInfo.originId);
    }
    if (smallAppJumpInfo.mediaSmallAppId != null && !smallAppJumpInfo.mediaSmallAppId.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), smallAppJumpInfo.mediaSmallAppId);
    }
    return jsonObject;
  }
}
