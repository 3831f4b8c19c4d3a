/*
 * Converts an SDK initialization report made of timing longs, a status, an error reason and
 * several integer counters. Most fields are read with a 0 or "" default and left out when unset.
 * initStatus, however, is read with an explicit fallback and always written. As a result, a status
 * of 0 comes back as 0 rather than as the fallback.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.SDKInitMsg;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

// Reads and writes the fields of an SDKInitMsg; initStatus is always written.
public final class SDKInitMsgConverter
  implements JsonParser
{
  @Override
  public final void parseJson(JsonModel model, JSONObject json)
  {
    readJson((SDKInitMsg) model, json);
  }
  
  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json)
  {
    return writeJson((SDKInitMsg) model, json);
  }
  
  private static void readJson(SDKInitMsg msg, JSONObject json)
  {
    if (json == null)
    {
      return;
    }
    // optLong gives 0 for a missing key, and writeJson treats 0 as unset.
    msg.launchIntervalTime = json.optLong(StringDecoder.decode(""));
    msg.totalDurationTime = json.optLong(StringDecoder.decode(""));
    // The fallback is parsed from a decoded string by the Integer constructor on every call, even
    // when the key is present. If that string is not an integer literal, this line throws
    // NumberFormatException.
    msg.initStatus = json.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
    msg.errorReason = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(msg.errorReason)) {
      msg.errorReason = "";
    }
    // The counters read as 0 when absent and are skipped on write when 0.
    msg.initCount = json.optInt(StringDecoder.decode(""));
    msg.initProcess = json.optInt(StringDecoder.decode(""));
    msg.initThread = json.optInt(StringDecoder.decode(""));
    msg.intDynamicSDK = json.optInt(StringDecoder.decode(""));
    msg.intBuildNumber = json.optInt(StringDecoder.decode(""));
  }
  
  private static JSONObject writeJson(SDKInitMsg msg, JSONObject json)
  {
    JSONObject output = json;
    if (json == null) {
      output = new JSONObject();
    }
    if (msg.launchIntervalTime != 0L) {
      JsonUtils.putValue(output, StringDecoder.decode(""), msg.launchIntervalTime);
    }
    if (msg.totalDurationTime != 0L) {
      JsonUtils.putValue(output, StringDecoder.decode(""), msg.totalDurationTime);
    }
    // If a status of 0 were left out here, readJson would return the fallback instead of 0.
    JsonUtils.putValue(output, StringDecoder.decode(""), msg.initStatus);
    // An errorReason of "" or null is dropped, and it reads back as "".
    if ((msg.errorReason != null) && (!msg.errorReason.equals(""))) {
      JsonUtils.putValue(output, StringDecoder.decode(""), msg.errorReason);
    }
    if (msg.initCount != 0) {
      JsonUtils.putValue(output, StringDecoder.decode(""), msg.initCount);
    }
    if (msg.initProcess != 0) {
      JsonUtils.putValue(output, StringDecoder.decode(""), msg.initProcess);
    }
    if (msg.initThread != 0) {
      JsonUtils.putValue(output, StringDecoder.decode(""), msg.initThread);
    }
    if (msg.intDynamicSDK != 0) {
      JsonUtils.putValue(output, StringDecoder.decode(""), msg.intDynamicSDK);
    }
    if (msg.intBuildNumber != 0) {
      JsonUtils.putValue(output, StringDecoder.decode(""), msg.intBuildNumber);
    }
    return output;
  }
}
