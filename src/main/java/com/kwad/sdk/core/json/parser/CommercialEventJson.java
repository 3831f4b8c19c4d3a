/*
 * Maps a CommercialEvent to and from a flat JSON object: parseJson copies eleven keyed values onto
 * the event's fields, and toJson writes them back, skipping every field that still holds its
 * default. Both entry points cast the generic model and hand off to a private static helper, so
 * the parser keeps no state of its own. Each key comes from StringDecoder.decode at the point of
 * use, so reading and writing stay in step only while each field passes the same argument in both
 * helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.event.CommercialEvent;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class CommercialEventJson implements JsonParser {
  @Override
  public final void parseJson(JsonModel model, JSONObject json) {
    // The cast throws ClassCastException for any model that is not a CommercialEvent, so the
    // caller must pair this parser with that type.
    fillFromJson2((CommercialEvent) model, json);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    // Returns the object it was given, now filled in, or a new one when json is null.
    return toJsonObject2((CommercialEvent) model, json);
  }

  private static void fillFromJson2(CommercialEvent commercialEvent, JSONObject json) {
    // A null source leaves every field of the event as it was rather than resetting it.
    if (json == null) {
      return;
    }
    // optInt yields 0 when the key is missing or not numeric, the same value toJsonObject2 treats
    // as absent.
    commercialEvent.status = json.optInt(StringDecoder.decode(""));
    commercialEvent.url = json.optString(StringDecoder.decode(""));
    // optString reports a JSON null as the text of JSONObject.NULL; this check turns that, and a
    // real string with the same text, into an empty string, while a missing key already gives an
    // empty string.
    if (JSONObject.NULL.toString().equals(commercialEvent.url)) {
      commercialEvent.url = "";
    }
    commercialEvent.anchor = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(commercialEvent.anchor)) {
      commercialEvent.anchor = "";
    }
    commercialEvent.downloadId = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(commercialEvent.downloadId)) {
      commercialEvent.downloadId = "";
    }
    commercialEvent.actionType = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(commercialEvent.actionType)) {
      commercialEvent.actionType = "";
    }
    commercialEvent.element = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(commercialEvent.element)) {
      commercialEvent.element = "";
    }
    // The three long fields and the two int fields below read as 0 when absent, matching the zero
    // checks in toJsonObject2.
    commercialEvent.startTime = json.optLong(StringDecoder.decode(""));
    commercialEvent.downloadTime = json.optLong(StringDecoder.decode(""));
    commercialEvent.endTime = json.optLong(StringDecoder.decode(""));
    commercialEvent.index = json.optInt(StringDecoder.decode(""));
    commercialEvent.type = json.optInt(StringDecoder.decode(""));
  }

  private static JSONObject toJsonObject2(CommercialEvent commercialEvent, JSONObject json) {
    // Writing into a caller-supplied object leaves its other keys in place alongside the ones
    // added here.
    if (json == null) {
      json = new JSONObject();
    }
    // Fields equal to their defaults are left out, so parsing the result gives the same values
    // back: status 0 writes nothing, and the missing key reads as 0 again.
    if (commercialEvent.status != 0) {
      JsonUtils.putValue(json, StringDecoder.decode(""), commercialEvent.status);
    }
    String url = commercialEvent.url;
    // A null or empty url is skipped, so after a round trip a null url comes back as an empty
    // string, not null.
    if (url != null && !url.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode(""), commercialEvent.url);
    }
    String anchor = commercialEvent.anchor;
    if (anchor != null && !anchor.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode(""), commercialEvent.anchor);
    }
    String downloadId = commercialEvent.downloadId;
    if (downloadId != null && !downloadId.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode(""), commercialEvent.downloadId);
    }
    String actionType = commercialEvent.actionType;
    if (actionType != null && !actionType.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode(""), commercialEvent.actionType);
    }
    String element = commercialEvent.element;
    if (element != null && !element.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode(""), commercialEvent.element);
    }
    if (commercialEvent.startTime != 0) {
      JsonUtils.putValue(json, StringDecoder.decode(""), commercialEvent.startTime);
    }
    if (commercialEvent.downloadTime != 0) {
      JsonUtils.putValue(json, StringDecoder.decode(""), commercialEvent.downloadTime);
    }
    if (commercialEvent.endTime != 0) {
      JsonUtils.putValue(json, StringDecoder.decode(""), commercialEvent.endTime);
    }
    if (commercialEvent.index != 0) {
      JsonUtils.putValue(json, StringDecoder.decode(""), commercialEvent.index);
    }
    if (commercialEvent.type != 0) {
      JsonUtils.putValue(json, StringDecoder.decode(""), commercialEvent.type);
    }
    return json;
  }
}
