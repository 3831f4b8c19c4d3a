/*
 * Moves a matrix template's URL, version string, numeric version code and MD5 string between
 * AdMatrixInfo.MatrixTemplate and a JSONObject. readFields sets every field from the object and
 * uses "" or 0 for absent keys. writeFields emits only non-empty strings and a non-zero version
 * code. Both are reached only through the casting parseJson and toJson overrides.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class MatrixTemplateJsonParser2 implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readFields((AdMatrixInfo.MatrixTemplate) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((AdMatrixInfo.MatrixTemplate) model, json);
    }

    private static void readFields(AdMatrixInfo.MatrixTemplate matrixTemplate, JSONObject json) {
        if (json != null) {
            matrixTemplate.templateUrl = json.optString(StringDecoder.decode(""));
            // All three string fields share this step. optString renders a JSON null as "null",
            // which is rewritten to "" so that null, absent and empty values look alike to
            // callers.
            if (JSONObject.NULL.toString().equals(matrixTemplate.templateUrl)) {
                matrixTemplate.templateUrl = "";
            }
            matrixTemplate.templateVersion = json.optString(StringDecoder.decode(""));
            if (JSONObject.NULL.toString().equals(matrixTemplate.templateVersion)) {
                matrixTemplate.templateVersion = "";
            }
            // The version code is read as a long, and a missing or non-numeric value gives 0.
            matrixTemplate.templateVersionCode = json.optLong(StringDecoder.decode(""));
            matrixTemplate.templateMd5 = json.optString(StringDecoder.decode(""));
            if (JSONObject.NULL.toString().equals(matrixTemplate.templateMd5)) {
                matrixTemplate.templateMd5 = "";
            }
        }
    }

    private static JSONObject writeFields(AdMatrixInfo.MatrixTemplate matrixTemplate, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (!(matrixTemplate.templateUrl == null || matrixTemplate.templateUrl.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), matrixTemplate.templateUrl);
        }
        if (!(matrixTemplate.templateVersion == null || matrixTemplate.templateVersion.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), matrixTemplate.templateVersion);
        }
        // A version code of 0 is left out, matching what the reader produces for a missing key.
        if (matrixTemplate.templateVersionCode != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), matrixTemplate.templateVersionCode);
        }
        if (!(matrixTemplate.templateMd5 == null || matrixTemplate.templateMd5.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), matrixTemplate.templateMd5);
        }
        return json;
    }
}
