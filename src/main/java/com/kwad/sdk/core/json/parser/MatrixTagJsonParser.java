/*
 * Reads and writes a matrix tag's style id, type string and hide flag against a JSONObject.
 * parseJson and toJson cast the model to AdMatrixInfo.MatrixTag before delegating to the private
 * reader or writer.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class MatrixTagJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readFields((AdMatrixInfo.MatrixTag) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((AdMatrixInfo.MatrixTag) model, json);
    }

    private static void readFields(AdMatrixInfo.MatrixTag matrixTag, JSONObject json) {
        if (json != null) {
            matrixTag.styleId = json.optInt(StringDecoder.decode(""));
            // optString returns a JSON null type as "null", and this step turns it into "", the
            // same value an absent key gives.
            matrixTag.type = json.optString(StringDecoder.decode(""));
            if (JSONObject.NULL.toString().equals(matrixTag.type)) {
                matrixTag.type = "";
            }
            // optBoolean yields false for a missing key or for a value it cannot read as a
            // boolean.
            matrixTag.isHide = json.optBoolean(StringDecoder.decode(""));
        }
    }

    private static JSONObject writeFields(AdMatrixInfo.MatrixTag matrixTag, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (matrixTag.styleId != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), matrixTag.styleId);
        }
        if (!(matrixTag.type == null || matrixTag.type.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), matrixTag.type);
        }
        // Only true is written. False and a missing key both read back as false, so omitting it
        // loses nothing.
        if (matrixTag.isHide) {
            JsonUtils.putValue(json, StringDecoder.decode(""), matrixTag.isHide);
        }
        return json;
    }
}
