/*
 * Converts a rotation configuration made of a title, a subtitle, a nested download-texts model and
 * three RotateDegreeInfo models. readJson creates a fresh instance of each nested model and has it
 * parse its own sub-object. writeJson passes each nested model to JsonUtils.putJsonModel. Strings
 * follow the same rule as in the other converters: a missing key or JSON null reads as "", and ""
 * is not written.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

// Reads and writes the fields of an AdMatrixInfo.RotateInfo, including its nested models.
public final class RotateInfoConverter
  implements JsonParser
{
  @Override
  public final void parseJson(JsonModel model, JSONObject json)
  {
    readJson((AdMatrixInfo.RotateInfo) model, json);
  }
  
  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json)
  {
    return writeJson((AdMatrixInfo.RotateInfo) model, json);
  }
  
  private static void readJson(AdMatrixInfo.RotateInfo info, JSONObject json)
  {
    // A null object leaves all six fields, including the nested models, as they were.
    if (json == null)
    {
      return;
    }
    // optString returns "null" for a JSON null, and that text is turned into "" so that writeJson
    // skips it.
    info.title = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(info.title)) {
      info.title = "";
    }
    info.subTitle = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(info.subTitle)) {
      info.subTitle = "";
    }
    // Each nested model is replaced by a new instance even when its key is absent, so these four
    // fields are never null after a parse. optJSONObject passes null when the key is missing or
    // not an object, and the child's own parseJson decides how to handle that.
    info.downloadTexts = new AdMatrixInfo.DownloadTexts();
    info.downloadTexts.parseJson(json.optJSONObject(StringDecoder.decode("")));
    info.x = new AdMatrixInfo.RotateDegreeInfo();
    info.x.parseJson(json.optJSONObject(StringDecoder.decode("")));
    info.y = new AdMatrixInfo.RotateDegreeInfo();
    info.y.parseJson(json.optJSONObject(StringDecoder.decode("")));
    info.z = new AdMatrixInfo.RotateDegreeInfo();
    info.z.parseJson(json.optJSONObject(StringDecoder.decode("")));
  }
  
  private static JSONObject writeJson(AdMatrixInfo.RotateInfo info, JSONObject json)
  {
    JSONObject output = json;
    if (json == null) {
      output = new JSONObject();
    }
    // Strings are skipped when null or empty. The nested models below go to putJsonModel without
    // any check, so that helper decides what appears for a null child.
    if ((info.title != null) && (!info.title.equals(""))) {
      JsonUtils.putValue(output, StringDecoder.decode(""), info.title);
    }
    if ((info.subTitle != null) && (!info.subTitle.equals(""))) {
      JsonUtils.putValue(output, StringDecoder.decode(""), info.subTitle);
    }
    JsonUtils.putJsonModel(output, StringDecoder.decode(""), info.downloadTexts);
    JsonUtils.putJsonModel(output, StringDecoder.decode(""), info.x);
    JsonUtils.putJsonModel(output, StringDecoder.decode(""), info.y);
    JsonUtils.putJsonModel(output, StringDecoder.decode(""), info.z);
    return output;
  }
}
