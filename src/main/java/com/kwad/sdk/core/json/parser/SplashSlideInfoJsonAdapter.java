/*
 * Copies an AdMatrixInfo.SplashSlideInfo between the model and an org.json object, using keys
 * produced by StringDecoder.decode. parseJson reads title, subtitle, style and convertDistance
 * with the opt getters and parses a nested DownloadTexts. toJson casts the model and delegates to
 * toJsonFields, which skips zero and empty values and always passes the nested model to JsonUtils.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class SplashSlideInfoJsonAdapter implements JsonParser {

    @Override
    public final void parseJson(JsonModel jsonmodel, JSONObject jsonobject) {
        // The cast precedes the null check, so a model of the wrong type throws even for null
        // input. A null jsonobject leaves the model unchanged.
        AdMatrixInfo.SplashSlideInfo splashslideinfo = (AdMatrixInfo.SplashSlideInfo) jsonmodel;
        if (jsonobject == null) {
            return;
        }
        // optString turns a JSON null into the text "null", and the check below maps that to "",
        // the same as a missing key.
        splashslideinfo.title = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(splashslideinfo.title)) {
            splashslideinfo.title = "";
        }
        splashslideinfo.subtitle = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(splashslideinfo.subtitle)) {
            splashslideinfo.subtitle = "";
        }
        splashslideinfo.style = jsonobject.optInt(StringDecoder.decode(""));
        splashslideinfo.convertDistance = jsonobject.optInt(StringDecoder.decode(""));
        // A new DownloadTexts replaces any earlier one on every parse. optJSONObject supplies null
        // when the key is missing or its value is not an object.
        splashslideinfo.downloadTexts = new AdMatrixInfo.DownloadTexts();
        String downloadTextsKey = StringDecoder.decode("");
        splashslideinfo.downloadTexts.parseJson(jsonobject.optJSONObject(downloadTextsKey));
    }

    /**
     * Writes into the given object, or a new one when it is null, and returns it. Zero and empty
     * values are left out and come back as the same defaults on parse.
     */
    private static JSONObject toJsonFields(AdMatrixInfo.SplashSlideInfo splashslideinfo, JSONObject jsonobject) {
        if (jsonobject == null) {
            jsonobject = new JSONObject();
        }
        if (splashslideinfo.title != null && !splashslideinfo.title.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), splashslideinfo.title);
        }
        if (splashslideinfo.subtitle != null && !splashslideinfo.subtitle.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), splashslideinfo.subtitle);
        }
        if (splashslideinfo.style != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), splashslideinfo.style);
        }
        if (splashslideinfo.convertDistance != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), splashslideinfo.convertDistance);
        }
        JsonUtils.putJsonModel(jsonobject, StringDecoder.decode(""), splashslideinfo.downloadTexts);
        return jsonobject;
    }

    @Override
    public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
        AdMatrixInfo.SplashSlideInfo splashslideinfo = (AdMatrixInfo.SplashSlideInfo) jsonmodel;
        return toJsonFields(splashslideinfo, jsonobject);
    }
}
