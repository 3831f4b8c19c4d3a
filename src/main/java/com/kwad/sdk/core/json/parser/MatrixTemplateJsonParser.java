/*
 * Maps the template id and render type of an AdMatrixInfo.BaseMatrixTemplate to and from a
 * JSONObject. Reading turns a missing id into the empty string and a missing render type into 0,
 * and writing skips exactly those values. A template with an empty id and render type 0 therefore
 * adds no keys.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class MatrixTemplateJsonParser implements JsonParser {
  @Override
  public final void parseJson(JsonModel model, JSONObject jsonObject) {
    parseBaseMatrixTemplate((AdMatrixInfo.BaseMatrixTemplate) model, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
    return toBaseMatrixTemplateJson((AdMatrixInfo.BaseMatrixTemplate) model, jsonObject);
  }

  private static void parseBaseMatrixTemplate(
      AdMatrixInfo.BaseMatrixTemplate template,
      JSONObject jsonObject) {
    // A null source changes nothing.
    if (jsonObject == null) {
      return;
    }
    template.templateId = jsonObject.optString(StringDecoder.decode(""));
    // A JSON null id is stored as the empty string rather than the NULL sentinel's text.
    if (JSONObject.NULL.toString().equals(template.templateId)) {
      template.templateId = "";
    }
    template.renderType = jsonObject.optInt(StringDecoder.decode(""));
  }

  private static JSONObject toBaseMatrixTemplateJson(
      AdMatrixInfo.BaseMatrixTemplate template,
      JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    // A null or empty id adds no key, which matches what the reader produces for an absent one.
    if ((template.templateId != null) && (!template.templateId
        .equals(""))) {
      JsonUtils
          .putValue(jsonObject, StringDecoder.decode(""), template.templateId);
    }
    if (template.renderType != 0) {
      JsonUtils
          .putValue(jsonObject, StringDecoder.decode(""), template.renderType);
    }
    return jsonObject;
  }
}
