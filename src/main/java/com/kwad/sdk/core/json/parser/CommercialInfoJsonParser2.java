/*
 * Converts a CommercialInfo to and from a JSONObject: three long ids, two template strings, an
 * error code and an error message. Reading overwrites every field and uses 0 or the empty string
 * for absent keys. Writing includes a field only when it is non-zero or non-empty, so both
 * directions agree on those defaults. The public methods cast the model and hand it to the static
 * helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.CommercialInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class CommercialInfoJsonParser2 implements JsonParser {
  @Override
  public final void parseJson(JsonModel model, JSONObject jsonObject) {
    // Throws ClassCastException if the model is not a CommercialInfo.
    parseCommercialInfo((CommercialInfo) model, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
    return toCommercialInfoJson((CommercialInfo) model, jsonObject);
  }

  private static void parseCommercialInfo(CommercialInfo commercialInfo,
      JSONObject jsonObject) {
    // With no source object the model keeps its current values.
    if (jsonObject == null) {
      return;
    }
    // optLong also accepts numeric strings and returns 0 when the value is missing or cannot be
    // read as a number.
    commercialInfo.creativeId = jsonObject.optLong(StringDecoder.decode(""));
    commercialInfo.llsid = jsonObject.optLong(StringDecoder.decode(""));
    commercialInfo.posId = jsonObject.optLong(StringDecoder.decode(""));
    commercialInfo.templateId = jsonObject.optString(StringDecoder.decode(""));
    // A JSON null, which optString turns into the NULL sentinel's text, becomes the empty string
    // here; templateVersion and errorMsg below are handled the same way.
    if (JSONObject.NULL.toString().equals(commercialInfo.templateId)) {
      commercialInfo.templateId = "";
    }
    commercialInfo.templateVersion = jsonObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(commercialInfo.templateVersion)) {
      commercialInfo.templateVersion = "";
    }
    commercialInfo.errorCode = jsonObject.optInt(StringDecoder.decode(""));
    commercialInfo.errorMsg = jsonObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(commercialInfo.errorMsg)) {
      commercialInfo.errorMsg = "";
    }
  }

  private static JSONObject toCommercialInfoJson(
      CommercialInfo commercialInfo,
      JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    // Zero ids are left out, and the reader's optLong restores them as 0.
    if (commercialInfo.creativeId != 0L) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), commercialInfo.creativeId);
    }
    if (commercialInfo.llsid != 0L) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), commercialInfo.llsid);
    }
    if (commercialInfo.posId != 0L) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), commercialInfo.posId);
    }
    if ((commercialInfo.templateId != null) && (!commercialInfo.templateId.equals(""))) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), commercialInfo.templateId);
    }
    if ((commercialInfo.templateVersion != null) && (!commercialInfo.templateVersion
        .equals(""))) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), commercialInfo.templateVersion);
    }
    // An error code of 0 is omitted, so only a non-zero code appears in the output.
    if (commercialInfo.errorCode != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), commercialInfo.errorCode);
    }
    if ((commercialInfo.errorMsg != null) && (!commercialInfo.errorMsg.equals(""))) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), commercialInfo.errorMsg);
    }
    return jsonObject;
  }
}
