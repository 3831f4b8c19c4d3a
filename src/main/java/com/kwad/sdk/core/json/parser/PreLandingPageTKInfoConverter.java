/*
 * Maps the single show-type field of AdMatrixInfo.PreLandingPageTKInfo to and from a JSONObject.
 * parseJson and toJson only cast the model and hand off to the private static pair, so any other
 * model type throws ClassCastException. Unlike converters that skip zero values, toJson writes
 * this field every time, zero included.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class PreLandingPageTKInfoConverter implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        fromJson((AdMatrixInfo.PreLandingPageTKInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((AdMatrixInfo.PreLandingPageTKInfo) model, json);
    }

    private static void fromJson(AdMatrixInfo.PreLandingPageTKInfo preLandingPageTKInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // When the key is missing or not numeric, optInt returns the decoded default, which the
        // Integer constructor parses first and which throws NumberFormatException if that text is
        // not an integer.
        preLandingPageTKInfo.preLandingPageShowType = json.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
    }

    private static JSONObject toJson(AdMatrixInfo.PreLandingPageTKInfo preLandingPageTKInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        JsonUtils.putValue(json, StringDecoder.decode(""), preLandingPageTKInfo.preLandingPageShowType);
        return json;
    }
}
