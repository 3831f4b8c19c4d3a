/*
 * Converts the settings for a reflective lookup: an integer enabled flag and five class or method
 * name strings. Names are stored only as plain strings, and no code here calls or checks them.
 * readJson turns missing keys and JSON nulls into 0 or "", and writeJson leaves those values out,
 * so the two methods mirror each other.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.install.ReflectionReporter;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

// Reads and writes the fields of a ReflectionReporter.ConfigParams; empty and zero values are not written.
public final class SdkStatusConverter
  implements JsonParser
{
  @Override
  public final void parseJson(JsonModel model, JSONObject json)
  {
    // Any other JsonModel type fails this cast with ClassCastException.
    readJson((ReflectionReporter.ConfigParams) model, json);
  }
  
  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json)
  {
    return writeJson((ReflectionReporter.ConfigParams) model, json);
  }
  
  private static void readJson(ReflectionReporter.ConfigParams params, JSONObject json)
  {
    if (json == null)
    {
      // A null object keeps the previous settings rather than clearing them.
      return;
    }
    // A missing, null or non-numeric value reads as 0. Because 0 is also never written, an enabled
    // value of 0 and an absent key produce the same output.
    params.enabled = json.optInt(StringDecoder.decode(""));
    // optString yields "null" for a JSON null, and that text is turned into "" here and for each
    // name below.
    params.className = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(params.className)) {
      params.className = "";
    }
    params.checkMethod = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(params.checkMethod)) {
      params.checkMethod = "";
    }
    params.factoryMethod = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(params.factoryMethod)) {
      params.factoryMethod = "";
    }
    params.sdkVersionMethod = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(params.sdkVersionMethod)) {
      params.sdkVersionMethod = "";
    }
    params.appNameMethod = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(params.appNameMethod)) {
      params.appNameMethod = "";
    }
  }
  
  private static JSONObject writeJson(ReflectionReporter.ConfigParams params, JSONObject json)
  {
    // Output reuses the caller's object when one is passed.
    JSONObject output = json;
    if (json == null) {
      output = new JSONObject();
    }
    if (params.enabled != 0) {
      JsonUtils.putValue(output, StringDecoder.decode(""), params.enabled);
    }
    // Each name is written only when non-empty. For example, a className of "" writes nothing and
    // reads back as "".
    if ((params.className != null) && (!params.className.equals(""))) {
      JsonUtils.putValue(output, StringDecoder.decode(""), params.className);
    }
    if ((params.checkMethod != null) && (!params.checkMethod.equals(""))) {
      JsonUtils.putValue(output, StringDecoder.decode(""), params.checkMethod);
    }
    if ((params.factoryMethod != null) && (!params.factoryMethod.equals(""))) {
      JsonUtils.putValue(output, StringDecoder.decode(""), params.factoryMethod);
    }
    if ((params.sdkVersionMethod != null) && (!params.sdkVersionMethod.equals(""))) {
      JsonUtils.putValue(output, StringDecoder.decode(""), params.sdkVersionMethod);
    }
    if ((params.appNameMethod != null) && (!params.appNameMethod.equals(""))) {
      JsonUtils.putValue(output, StringDecoder.decode(""), params.appNameMethod);
    }
    return output;
  }
}
