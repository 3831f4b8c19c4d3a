/*
 * Maps a reward web-view monitoring record to and from a JSONObject. parseJson and toJson only
 * cast the model and pass it to private static helpers. readJson fills every field, so a missing
 * key becomes 0 or "" and a JSON null string becomes "". writeJson copies back only the fields
 * that are set, so a record read from an empty object writes back nothing. Each key is decoded by
 * StringDecoder at the point of use, on every call.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.monitor.RewardWebViewInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

// Reads and writes the fields of a RewardWebViewInfo; empty and zero values are not written.
public final class RewardWebViewInfoConverter
  implements JsonParser
{
  @Override
  public final void parseJson(JsonModel model, JSONObject json)
  {
    // The cast throws ClassCastException for any other JsonModel type, and toJson below has the
    // same requirement.
    readJson((RewardWebViewInfo) model, json);
  }
  
  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json)
  {
    return writeJson((RewardWebViewInfo) model, json);
  }
  
  private static void readJson(RewardWebViewInfo info, JSONObject json)
  {
    // A null object leaves every field as it was instead of resetting it to 0 or "".
    if (json == null)
    {
      return;
    }
    // optString yields "" for a missing key and the text "null" for a JSON null, and the check
    // below turns both into "". A real string "null" is also turned into "".
    info.event = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(info.event)) {
      info.event = "";
    }
    // optInt gives 0 when the key is missing or its value can't be read as a number, so status is
    // never left from an earlier parse.
    info.status = json.optInt(StringDecoder.decode(""));
    info.url = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(info.url)) {
      info.url = "";
    }
    info.source = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(info.source)) {
      info.source = "";
    }
    info.sceneId = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(info.sceneId)) {
      info.sceneId = "";
    }
    info.pageType = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(info.pageType)) {
      info.pageType = "";
    }
    // optLong works the same way, so an absent duration reads as 0L, which writeJson then treats
    // as unset.
    info.durationMs = json.optLong(StringDecoder.decode(""));
    info.timeType = json.optInt(StringDecoder.decode(""));
  }
  
  private static JSONObject writeJson(RewardWebViewInfo info, JSONObject json)
  {
    // Output goes into the caller's object when one is given, so any keys it already holds for
    // skipped fields stay untouched.
    JSONObject output = json;
    if (json == null) {
      output = new JSONObject();
    }
    // Skipping null and "" mirrors readJson. For example, an event of "" is left out, and reading
    // the output back gives "" again.
    if ((info.event != null) && (!info.event.equals(""))) {
      JsonUtils.putValue(output, StringDecoder.decode(""), info.event);
    }
    if (info.status != 0) {
      JsonUtils.putValue(output, StringDecoder.decode(""), info.status);
    }
    if ((info.url != null) && (!info.url.equals(""))) {
      JsonUtils.putValue(output, StringDecoder.decode(""), info.url);
    }
    if ((info.source != null) && (!info.source.equals(""))) {
      JsonUtils.putValue(output, StringDecoder.decode(""), info.source);
    }
    if ((info.sceneId != null) && (!info.sceneId.equals(""))) {
      JsonUtils.putValue(output, StringDecoder.decode(""), info.sceneId);
    }
    if ((info.pageType != null) && (!info.pageType.equals(""))) {
      JsonUtils.putValue(output, StringDecoder.decode(""), info.pageType);
    }
    if (info.durationMs != 0L) {
      JsonUtils.putValue(output, StringDecoder.decode(""), info.durationMs);
    }
    if (info.timeType != 0) {
      JsonUtils.putValue(output, StringDecoder.decode(""), info.timeType);
    }
    return output;
  }
}
