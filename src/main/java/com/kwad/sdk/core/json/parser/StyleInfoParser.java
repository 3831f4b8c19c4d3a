/*
 * Converts an AdMatrixInfo.StyleInfo, whose only field is title, to and from a JSONObject.
 * parseJson and toJson cast the model and delegate to the private helpers. A missing or JSON-null
 * title reads as "", and an empty or null title is not written, so both states round-trip to "".
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

/**
 * Reads and writes {@link AdMatrixInfo.StyleInfo} from and to JSON.
 */
public final class StyleInfoParser implements JsonParser {
    /**
     * A null object leaves title as it was.
     */
    private static void readStyleInfo(AdMatrixInfo.StyleInfo styleInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // For a JSON null, optString returns "null", and the check below turns it into "".
        styleInfo.title = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(styleInfo.title)) {
            styleInfo.title = "";
        }
    }

    private static JSONObject writeStyleInfo(AdMatrixInfo.StyleInfo styleInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String title = styleInfo.title;
        if (title != null && !title.equals("")) {
            // Writes into the caller's object when one is given, so other entries already in it
            // are kept.
            JsonUtils.putValue(json, StringDecoder.decode(""), styleInfo.title);
        }
        return json;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readStyleInfo((AdMatrixInfo.StyleInfo) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeStyleInfo((AdMatrixInfo.StyleInfo) jsonModel, json);
    }
}
