/*
 * Converts a list of expose tags between a JSON array and the model, one tag object per array
 * element on parse and the whole list handed to JsonUtils on write.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads and writes {@link AdStyleInfo.ExtraDisplayInfo} with its list of expose tags.
 */
public final class ExtraDisplayInfoParser implements JsonParser {

  @Override
  public final void parseJson(JsonModel model, JSONObject json) {
    parseFields((AdStyleInfo.ExtraDisplayInfo) model, json);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    return buildJson((AdStyleInfo.ExtraDisplayInfo) model, json);
  }

  private static void parseFields(AdStyleInfo.ExtraDisplayInfo obj, JSONObject json) {
    if (json == null) {
      return;
    }
    // The list is replaced before the array is looked up, so an object without the array still
    // leaves an empty, non-null list.
    obj.exposeTagInfoList = new ArrayList<>();
    JSONArray array = json.optJSONArray(StringDecoder.decode(""));
    if (array != null) {
      for (int i = 0; i < array.length(); i++) {
        AdStyleInfo.ExposeTagInfo exposeTagInfo = new AdStyleInfo.ExposeTagInfo();
        // optJSONObject returns null for an element that is not an object, yet a tag is still
        // created and added, so the list length always equals the array length; three elements
        // with a number in the middle give three tags.
        exposeTagInfo.parseJson(array.optJSONObject(i));
        obj.exposeTagInfoList.add(exposeTagInfo);
      }
    }
  }

  private static JSONObject buildJson(AdStyleInfo.ExtraDisplayInfo jsonModel, JSONObject json) {
    JSONObject result = json;
    if (json == null) {
      result = new JSONObject();
    }
    JsonUtils.putValue(result, StringDecoder.decode(""), jsonModel.exposeTagInfoList);
    return result;
  }
}
