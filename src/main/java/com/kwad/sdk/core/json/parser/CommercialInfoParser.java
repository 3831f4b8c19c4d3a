/*
 * Converts the two string values of a commercial info to and from JSON through static read and
 * write helpers, reached from parseJson and toJson after a cast. Reading leaves the model alone
 * for a null object; otherwise it sets both values, turning a JSON null into an empty string.
 * Writing adds each key only when its value is non-null and non-empty.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.CommercialInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonHelper;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

/**
 * Reads and writes the two string values of a commercial info as JSON.
 */
public final class CommercialInfoParser implements JsonParser {
    @Override
    public final void parseJson(final JsonModel model, final JSONObject json) {
        readCommercialInfo((CommercialInfo) model, json);
    }

    @Override
    public final JSONObject toJson(final JsonModel model, final JSONObject json) {
        return writeCommercialInfo((CommercialInfo) model, json);
    }

    private static void readCommercialInfo(CommercialInfo commercialInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        commercialInfo.firstValue = json.optString(StringDecoder.decode(""));
        // optString gives the text "null" for a JSON null value, hence the comparison with the
        // string form of JSONObject.NULL.
        if (JSONObject.NULL.toString().equals(commercialInfo.firstValue)) {
            commercialInfo.firstValue = "";
        }

        commercialInfo.secondValue = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(commercialInfo.secondValue)) {
            commercialInfo.secondValue = "";
        }

    }

    private static JSONObject writeCommercialInfo(CommercialInfo commercialInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Each value is checked separately, so the output may hold either key, both or neither.
        if (commercialInfo.firstValue != null && !commercialInfo.firstValue.equals("")) {
            JsonHelper.putValue(json, StringDecoder.decode(""), commercialInfo.firstValue);
        }

        if (commercialInfo.secondValue != null && !commercialInfo.secondValue.equals("")) {
            JsonHelper.putValue(json, StringDecoder.decode(""), commercialInfo.secondValue);
        }

        return json;
    }
}
