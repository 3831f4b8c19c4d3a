/*
 * Converts a geographic info model to and from JSON. The JsonParser methods cast the generic model
 * and delegate to private helpers that read or write latitude, longitude, range and rate under
 * keys decoded by StringDecoder. Fields equal to zero are not written.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.kgeo.KGeoInfo;
import com.kwad.sdk.utils.JsonHelper;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class KGeoInfoJsonParser implements JsonParser {
    private static void readFromJson(KGeoInfo geoInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // optDouble returns NaN rather than 0 when the key is absent or not a number, so a
        // coordinate missing from the input becomes NaN.
        geoInfo.latitude = json.optDouble(StringDecoder.decode(""));
        geoInfo.longitude = json.optDouble(StringDecoder.decode(""));
        geoInfo.range = json.optInt(StringDecoder.decode(""));
        geoInfo.rate = json.optInt(StringDecoder.decode(""));
    }

    private static JSONObject writeToJson(KGeoInfo geoInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Only an exact 0.0 is skipped; any other value, NaN included, is passed to
        // JsonHelper.putValue.
        if (geoInfo.latitude != 0.0d) {
            JsonHelper.putValue(json, StringDecoder.decode(""), geoInfo.latitude);
        }
        if (geoInfo.longitude != 0.0d) {
            JsonHelper.putValue(json, StringDecoder.decode(""), geoInfo.longitude);
        }
        if (geoInfo.range != 0) {
            JsonHelper.putValue(json, StringDecoder.decode(""), geoInfo.range);
        }
        if (geoInfo.rate != 0) {
            JsonHelper.putValue(json, StringDecoder.decode(""), geoInfo.rate);
        }
        return json;
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readFromJson((KGeoInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeToJson((KGeoInfo) model, json);
    }
}
