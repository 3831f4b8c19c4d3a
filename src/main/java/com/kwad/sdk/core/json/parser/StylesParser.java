/*
 * Converts an AdMatrixInfo.Styles, whose only field is templateList, a list of
 * AdMatrixInfo.MatrixTemplate, to and from a JSONObject. parseJson and toJson cast the model and
 * delegate to the private helpers. On read, each array element is parsed by its own new
 * MatrixTemplate. On write, the whole list is passed to JsonUtils.putValue under one key.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads and writes {@link AdMatrixInfo.Styles} from and to JSON.
 */
public final class StylesParser implements JsonParser {
    /**
     * A null object returns early, so templateList keeps its previous contents.
     */
    private static void readStyles(AdMatrixInfo.Styles styles, JSONObject json) {
        if (json == null) {
            return;
        }
        // The list is replaced on each non-null read, so an absent array gives an empty list
        // rather than null. A non-object element still adds a template parsed from null.
        styles.templateList = new ArrayList();
        JSONArray array = json.optJSONArray(StringDecoder.decode(""));
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                AdMatrixInfo.MatrixTemplate matrixTemplate = new AdMatrixInfo.MatrixTemplate();
                matrixTemplate.parseJson(array.optJSONObject(i));
                styles.templateList.add(matrixTemplate);
            }
        }
    }

    private static JSONObject writeStyles(AdMatrixInfo.Styles styles, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // The list is written with no emptiness check, unlike the skipped defaults in scalar-field
        // parsers.
        JsonUtils.putValue(json, StringDecoder.decode(""), styles.templateList);
        return json;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readStyles((AdMatrixInfo.Styles) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeStyles((AdMatrixInfo.Styles) jsonModel, json);
    }
}
