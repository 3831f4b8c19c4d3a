/*
 * Maps the two integer fields of an AdMatrixInfo.BottomBannerInfo to and from a JSONObject. Absent
 * or non-numeric keys read as 0, and only non-zero values are written, so a zero field leaves no
 * key and reparses as 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class BottomBannerInfoJsonParser implements JsonParser {
  @Override
  public final void parseJson(JsonModel model, JSONObject jsonObject) {
    // The cast throws ClassCastException for any other model type.
    parseBottomBannerInfo((AdMatrixInfo.BottomBannerInfo) model, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
    return toBottomBannerInfoJson((AdMatrixInfo.BottomBannerInfo) model, jsonObject);
  }

  private static void parseBottomBannerInfo(
      AdMatrixInfo.BottomBannerInfo bannerInfo,
      JSONObject jsonObject) {
    // A null source leaves both fields unchanged.
    if (jsonObject == null) {
      return;
    }
    bannerInfo.bannerSizeType = jsonObject.optInt(StringDecoder.decode(""));
    bannerInfo.bannerAdType = jsonObject.optInt(StringDecoder.decode(""));
  }

  private static JSONObject toBottomBannerInfoJson(
      AdMatrixInfo.BottomBannerInfo bannerInfo,
      JSONObject jsonObject) {
    // Output goes into the given object, or into a new one when none is passed.
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    // For example, a size type of 0 writes nothing, while 2 writes the key with the value 2.
    if (bannerInfo.bannerSizeType != 0) {
      JsonUtils
          .putValue(jsonObject, StringDecoder.decode(""), bannerInfo.bannerSizeType);
    }
    if (bannerInfo.bannerAdType != 0) {
      JsonUtils
          .putValue(jsonObject, StringDecoder.decode(""), bannerInfo.bannerAdType);
    }
    return jsonObject;
  }
}
