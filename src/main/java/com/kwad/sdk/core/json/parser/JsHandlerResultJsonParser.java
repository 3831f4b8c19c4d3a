/*
 * Converts a JavaScript handler result, made of an id and a status, to and from a JSONObject.
 * parseJson and toJson cast the model and call static helpers. The reader does nothing for a null
 * object. The writer makes a new object when needed and includes only values that are not zero.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.JsResultHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class JsHandlerResultJsonParser implements JsonParser {

  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
    readFields((JsResultHandler.JsHandlerResultInfo) jsonModel, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
    return writeFields((JsResultHandler.JsHandlerResultInfo) jsonModel, jsonObject);
  }

  private static void readFields(JsResultHandler.JsHandlerResultInfo jsHandlerResultInfo,
                                 JSONObject jSONObject) {
    if (jSONObject == null) {
      return;
    }
    // Both values fall back to 0 when the key is missing or not numeric.
    jsHandlerResultInfo.id = jSONObject.optInt(StringDecoder.decode(""));
    jsHandlerResultInfo.status = jSONObject.optInt(StringDecoder.decode(""));
  }

  private static JSONObject writeFields(JsResultHandler.JsHandlerResultInfo jsHandlerResultInfo, JSONObject jSONObject) {
    if (jSONObject == null) {
      jSONObject = new JSONObject();
    }
    // A zero id or status is left out of the output. The reader gives 0 for the missing key, so
    // the round trip still holds.
    if (jsHandlerResultInfo.id != 0) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), jsHandlerResultInfo.id);
    }
    if (jsHandlerResultInfo.status != 0) {
      JsonUtils.putValue(jSONObject, StringDecoder.decode(""), jsHandlerResultInfo.status);
    }
    return jSONObject;
  }
}
