/*
 * Converts three text labels of a download-texts model to and from JSON. parseJson reads each with
 * optString and turns the text null, which optString returns for a JSON null value, into an empty
 * string. toJson writes only labels that are neither null nor empty, so a blank label is left out
 * and comes back as an empty string on the next parse.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class DownloadTextsParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        AdMatrixInfo.DownloadTexts downloadTexts = (AdMatrixInfo.DownloadTexts) jsonModel;
        // A null source returns early and keeps the labels already on the model.
        if (jSONObject == null) {
            return;
        }
        downloadTexts.adActionDescription = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(downloadTexts.adActionDescription)) {
            downloadTexts.adActionDescription = "";
        }
        downloadTexts.installAppLabel = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(downloadTexts.installAppLabel)) {
            downloadTexts.installAppLabel = "";
        }
        downloadTexts.openAppLabel = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(downloadTexts.openAppLabel)) {
            downloadTexts.openAppLabel = "";
        }
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        AdMatrixInfo.DownloadTexts downloadTexts = (AdMatrixInfo.DownloadTexts) jsonModel;
        if (jSONObject == null) {
            // Keys go into the given object when there is one, otherwise into a new one, and that
            // object is returned.
            jSONObject = new JSONObject();
        }
        if (downloadTexts.adActionDescription != null && !downloadTexts.adActionDescription.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), downloadTexts.adActionDescription);
        }
        if (downloadTexts.installAppLabel != null && !downloadTexts.installAppLabel.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), downloadTexts.installAppLabel);
        }
        if (downloadTexts.openAppLabel != null && !downloadTexts.openAppLabel.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), downloadTexts.openAppLabel);
        }
        return jSONObject;
    }
}
