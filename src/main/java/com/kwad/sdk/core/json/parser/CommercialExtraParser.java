/*
 * Converts the single extra string of a commercial extra to and from JSON, with parseJson and
 * toJson casting the model and calling static helpers. Reading does nothing for a null object and
 * maps a JSON null to an empty string. Writing adds the key only for a non-empty value, so a
 * missing key and an empty string read back alike.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.CommercialExtra;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonHelper;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

/**
 * Reads and writes the extra value of a commercial extra as JSON.
 */
public final class CommercialExtraParser implements JsonParser {
    @Override
    public final void parseJson(final JsonModel model, final JSONObject json) {
        readCommercialExtra((CommercialExtra) model, json);
    }

    @Override
    public final JSONObject toJson(final JsonModel model, final JSONObject json) {
        return writeCommercialExtra((CommercialExtra) model, json);
    }

    private static void readCommercialExtra(CommercialExtra commercialExtra, JSONObject json) {
        if (json == null) {
            return;
        }
        commercialExtra.extra = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(commercialExtra.extra)) {
            commercialExtra.extra = "";
        }
    }

    private static JSONObject writeCommercialExtra(CommercialExtra commercialExtra, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // A null or empty extra is left out; reading the output back gives an empty string.
        if (commercialExtra.extra != null && !commercialExtra.extra.equals("")) {
            JsonHelper.putValue(json, StringDecoder.decode(""), commercialExtra.extra);
        }

        return json;
    }
}
