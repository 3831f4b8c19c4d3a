/*
 * Converts the two int and two boolean end-card settings of AdMatrixInfo.SplashEndCardTKInfo to
 * and from a JSONObject. The interface methods cast the model and call static helpers. Reading
 * supplies an explicit fallback for each key, and writing emits all four keys every time.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class SplashEndCardJsonParser implements JsonParser {
  @Override
  public final void parseJson(JsonModel model, JSONObject jsonObject) {
    parseSplashEndCardTK((AdMatrixInfo.SplashEndCardTKInfo) model, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
    return toJsonSplashEndCardTK((AdMatrixInfo.SplashEndCardTKInfo) model, jsonObject);
  }

  private static void parseSplashEndCardTK(AdMatrixInfo.SplashEndCardTKInfo splashEndCardTKInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    // Each fallback comes from decoded text. Integer's constructor throws NumberFormatException if
    // that text is not an integer, and Boolean's constructor yields true only for "true" in any
    // letter case. The fallback applies when the key is missing or its value cannot be converted.
    splashEndCardTKInfo.endCardCountDaily = jsonObject.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
    splashEndCardTKInfo.endCardShowSecond = jsonObject.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
    splashEndCardTKInfo.endCardFullScreenClick = jsonObject.optBoolean(StringDecoder.decode(""),
        new Boolean(StringDecoder.decode("")).booleanValue());
    splashEndCardTKInfo.endCardShowCountDown = jsonObject.optBoolean(StringDecoder.decode(""),
        new Boolean(StringDecoder.decode("")).booleanValue());
  }

  private static JSONObject toJsonSplashEndCardTK(AdMatrixInfo.SplashEndCardTKInfo splashEndCardTKInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    // Fields are written even when 0 or false, so the reader's fallbacks never replace values this
    // method produced.
    JsonUtils.putValue(jsonObject, StringDecoder.decode(""), splashEndCardTKInfo.endCardCountDaily);
    JsonUtils.putValue(jsonObject, StringDecoder.decode(""), splashEndCardTKInfo.endCardShowSecond);
    JsonUtils.putValue(jsonObject, StringDecoder.decode(""), splashEndCardTKInfo.endCardFullScreenClick);
    JsonUtils.putValue(jsonObject, StringDecoder.decode(""), splashEndCardTKInfo.endCardShowCountDown);
    return jsonObject;
  }
}
