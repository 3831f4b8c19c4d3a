/*
 * Converts a ScoreReport between its fields and a flat JSONObject: two longs, two ints and one
 * string. It follows the same rules as the other parsers: absent keys read as 0 or "", a JSON null
 * string reads as "", and zero or empty fields are left out on write so they read back as
 * defaults.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.report.ScoreReport;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class ScoreReportJsonParser implements JsonParser {
    private static void parseFields(ScoreReport report, JSONObject jsonobject) {
        if (jsonobject == null) {
            return;
        }
        // optLong gives 0 for an absent key, so a report stored without this key reads back with
        // llsid 0.
        report.llsid = jsonobject.optLong(StringDecoder.decode(""));
        report.creativeId = jsonobject.optLong(StringDecoder.decode(""));
        report.score = jsonobject.optInt(StringDecoder.decode(""));
        report.intField1 = jsonobject.optInt(StringDecoder.decode(""));
        report.source = jsonobject.optString(StringDecoder.decode(""));
        // The text "null" from a JSON null, or a real "null" string, is replaced with "".
        if (JSONObject.NULL.toString().equals(report.source)) {
            report.source = "";
        }
    }

    /**
     * Adds into the given object, or a new one if it is null, and returns it. Fields that are
     * skipped are never removed from a reused object.
     */
    private static JSONObject writeFields(ScoreReport report, JSONObject jsonobject) {
        if (jsonobject == null) {
            jsonobject = new JSONObject();
        }
        // A zero value is left out. For example, creativeId = 0 writes no key and reads back as 0.
        if (report.llsid != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), report.llsid);
        }
        if (report.creativeId != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), report.creativeId);
        }
        if (report.score != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), report.score);
        }
        if (report.intField1 != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), report.intField1);
        }
        if (report.source != null && !report.source.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), report.source);
        }
        return jsonobject;
    }

    /**
     * Throws ClassCastException if the model is not a ScoreReport.
     */
    @Override
    public final void parseJson(JsonModel model, JSONObject jsonobject) {
        parseFields((ScoreReport) model, jsonobject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonobject) {
        return writeFields((ScoreReport) model, jsonobject);
    }
}
