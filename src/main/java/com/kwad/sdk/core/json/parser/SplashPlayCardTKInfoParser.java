/*
 * Maps the single tkTimeout value of an AdMatrixInfo.SplashPlayCardTKInfo to and from JSON, with
 * parseJson and toJson casting the model and delegating to static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class SplashPlayCardTKInfoParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readFields((AdMatrixInfo.SplashPlayCardTKInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((AdMatrixInfo.SplashPlayCardTKInfo) model, json);
    }

    private static void readFields(AdMatrixInfo.SplashPlayCardTKInfo splashPlayCardTKInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // When the key is missing or not numeric, the fallback is parsed from a decoded string on
        // every call; Integer's constructor throws NumberFormatException if that string is not an
        // integer.
        splashPlayCardTKInfo.tkTimeout = json.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
    }

    private static JSONObject writeFields(AdMatrixInfo.SplashPlayCardTKInfo splashPlayCardTKInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Unlike the zero-skipping parsers, tkTimeout is always written, even when it is 0.
        JsonUtils.putValue(json, StringDecoder.decode(""), splashPlayCardTKInfo.tkTimeout);
        return json;
    }
}
