/*
 * Converts a RequestRecord's two strings (text, extraText) and two ints (code, extraCode) to and
 * from a JSONObject. Absent values read as "" and 0, JSON null strings are normalised to "", and
 * toJson omits every such default, so the two methods round-trip.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.request.model.RequestRecord;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class RequestModelConverter implements JsonParser {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        RequestRecord record = (RequestRecord) jsonModel;
        if (json == null) {
            return;
        }
        record.text = json.optString(StringDecoder.decode(""));
        // optString renders a JSON null as "null", and that text is replaced by "".
        if (JSONObject.NULL.toString().equals(record.text)) {
            record.text = "";
        }
        record.extraText = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(record.extraText)) {
            record.extraText = "";
        }
        // A missing or non-numeric code becomes 0, the same value toJson leaves out.
        record.code = json.optInt(StringDecoder.decode(""));
        record.extraCode = json.optInt(StringDecoder.decode(""));
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        JSONObject result;
        RequestRecord record = (RequestRecord) jsonModel;
        // The target is the caller's object when present, changed in place.
        if (json == null) {
            result = new JSONObject();
        } else {
            result = json;
        }
        // Empty or null strings are not written.
        if (record.text != null && !record.text.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), record.text);
        }
        if (record.extraText != null && !record.extraText.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), record.extraText);
        }
        if (record.code != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), record.code);
        }
        if (record.extraCode != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), record.extraCode);
        }
        return result;
    }
}
