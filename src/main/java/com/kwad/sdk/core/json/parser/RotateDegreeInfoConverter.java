/*
 * Converts a rotation-angle model with two integer fields to and from JSON. RotateInfoConverter
 * holds three of these models for its x, y and z entries. Missing keys read as 0 and zeros are
 * never written, so a default model writes out as an empty object.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

// Reads and writes the fields of an AdMatrixInfo.RotateDegreeInfo; zero values are not written.
public final class RotateDegreeInfoConverter
  implements JsonParser
{
  @Override
  public final void parseJson(JsonModel model, JSONObject json)
  {
    // Any JsonModel other than AdMatrixInfo.RotateDegreeInfo fails this cast with
    // ClassCastException.
    readJson((AdMatrixInfo.RotateDegreeInfo) model, json);
  }
  
  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json)
  {
    return writeJson((AdMatrixInfo.RotateDegreeInfo) model, json);
  }
  
  private static void readJson(AdMatrixInfo.RotateDegreeInfo info, JSONObject json)
  {
    // With no object the existing angle and direction are kept.
    if (json == null)
    {
      return;
    }
    // optInt turns a missing or non-numeric value into 0.
    info.rotateDegree = json.optInt(StringDecoder.decode(""));
    info.direction = json.optInt(StringDecoder.decode(""));
  }
  
  private static JSONObject writeJson(AdMatrixInfo.RotateDegreeInfo info, JSONObject json)
  {
    JSONObject output = json;
    if (json == null) {
      output = new JSONObject();
    }
    // A rotateDegree of 0 is left out, and reading it back yields 0 through optInt's default, so
    // the round trip still holds.
    if (info.rotateDegree != 0) {
      JsonUtils.putValue(output, StringDecoder.decode(""), info.rotateDegree);
    }
    if (info.direction != 0) {
      JsonUtils.putValue(output, StringDecoder.decode(""), info.direction);
    }
    return output;
  }
}
