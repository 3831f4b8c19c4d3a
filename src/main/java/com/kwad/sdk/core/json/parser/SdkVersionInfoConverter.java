/*
 * Converts a reflection result made of an integer availability value and two strings. readJson and
 * writeJson decode the same literal for each field, so every value goes out and comes back under
 * one key. Changing a literal on only one side would break that round trip.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.install.ReflectionReporter;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

// Reads and writes the fields of a ReflectionReporter.ReflectResult; empty and zero values are not written.
public final class SdkVersionInfoConverter
  implements JsonParser
{
  @Override
  public final void parseJson(JsonModel model, JSONObject json)
  {
    // Any JsonModel other than a ReflectResult fails this cast with ClassCastException.
    readJson((ReflectionReporter.ReflectResult) model, json);
  }
  
  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json)
  {
    return writeJson((ReflectionReporter.ReflectResult) model, json);
  }
  
  private static void readJson(ReflectionReporter.ReflectResult result, JSONObject json)
  {
    if (json == null)
    {
      // A null object leaves the previous result untouched.
      return;
    }
    // available reads as 0 when the key is missing or its value is not numeric.
    result.available = json.optInt(StringDecoder.decode("Bxw="));
    // JSON null comes back from optString as "null" and is turned into "", as is appName below.
    result.sdkVersion = json.optString(StringDecoder.decode("EBk="));
    if (JSONObject.NULL.toString().equals(result.sdkVersion)) {
      result.sdkVersion = "";
    }
    result.appName = json.optString(StringDecoder.decode("EB8b"));
    if (JSONObject.NULL.toString().equals(result.appName)) {
      result.appName = "";
    }
  }
  
  private static JSONObject writeJson(ReflectionReporter.ReflectResult result, JSONObject json)
  {
    // Output goes into the given object, or into a new one when none is passed.
    JSONObject output = json;
    if (json == null) {
      output = new JSONObject();
    }
    // available is left out when 0, which reading back reproduces through optInt's default.
    if (result.available != 0) {
      JsonUtils.putValue(output, StringDecoder.decode("Bxw="), result.available);
    }
    if ((result.sdkVersion != null) && (!result.sdkVersion.equals(""))) {
      JsonUtils.putValue(output, StringDecoder.decode("EBk="), result.sdkVersion);
    }
    if ((result.appName != null) && (!result.appName.equals(""))) {
      JsonUtils.putValue(output, StringDecoder.decode("EB8b"), result.appName);
    }
    return output;
  }
}
