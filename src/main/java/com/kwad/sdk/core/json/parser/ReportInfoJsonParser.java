/*
 * Maps a ReportTypes.ClientParams report model to and from a flat JSONObject, with a nested object
 * for its template report. parseJson and toJson are the JsonParser entry points, and each casts
 * the model and hands it to a private static worker. The reader and the writer go through the same
 * fields in the same order, and each key comes from StringDecoder.decode at the moment it is used.
 * Writing leaves out zero numbers and empty strings, and reading turns absent keys back into 0 or
 * "", so a round trip keeps the same values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.report.ReportTypes;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

/**
 * Holds no state of its own, so one instance can serve any number of models and threads, as long
 * as each call gets its own model.
 */
public final class ReportInfoJsonParser implements JsonParser {
    /**
     * Assigns every field on each call, whether its key is present or not, so a reused model has
     * any earlier values replaced by defaults rather than merged.
     */
    private static void parseFields(ReportTypes.ClientParams clientParams, JSONObject jsonobject) {
        // A null source leaves the model exactly as it was, and no field is reset to a default.
        if (jsonobject == null) {
            return;
        }
        // org.json optInt returns 0 when the key is absent or cannot be read as a number, and
        // coerces numeric strings. For example, "7" reads as 7 and "2.9" as 2.
        clientParams.intField1 = jsonobject.optInt(StringDecoder.decode(""));
        clientParams.intField2 = jsonobject.optInt(StringDecoder.decode(""));
        clientParams.intField3 = jsonobject.optInt(StringDecoder.decode(""));
        clientParams.intField4 = jsonobject.optInt(StringDecoder.decode(""));
        clientParams.intField5 = jsonobject.optInt(StringDecoder.decode(""));
        // optString returns "" for an absent key. A JSON null comes back as the text "null", which
        // the next check replaces with "".
        clientParams.stringField1 = jsonobject.optString(StringDecoder.decode(""));
        // Compares the value against the text of JSONObject.NULL, so a real string value "null"
        // also becomes "". For example, a model with stringField1 = "null" is written out as is
        // but reads back as "".
        if (JSONObject.NULL.toString().equals(clientParams.stringField1)) {
            clientParams.stringField1 = "";
        }
        // optLong returns 0 when the key is absent, which matches the zero-skip rule used when
        // writing longs.
        clientParams.longField1 = jsonobject.optLong(StringDecoder.decode(""));
        clientParams.intField6 = jsonobject.optInt(StringDecoder.decode(""));
        clientParams.longField2 = jsonobject.optLong(StringDecoder.decode(""));
        clientParams.adnType = jsonobject.optInt(StringDecoder.decode(""));
        clientParams.adnName = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(clientParams.adnName)) {
            clientParams.adnName = "";
        }
        clientParams.intField7 = jsonobject.optInt(StringDecoder.decode(""));
        clientParams.intField8 = jsonobject.optInt(StringDecoder.decode(""));
        clientParams.stringField2 = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(clientParams.stringField2)) {
            clientParams.stringField2 = "";
        }
        clientParams.intField9 = jsonobject.optInt(StringDecoder.decode(""));
        clientParams.stringField3 = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(clientParams.stringField3)) {
            clientParams.stringField3 = "";
        }
        clientParams.intField10 = jsonobject.optInt(StringDecoder.decode(""));
        clientParams.downloadSource = jsonobject.optInt(StringDecoder.decode(""));
        clientParams.intField11 = jsonobject.optInt(StringDecoder.decode(""));
        clientParams.stringField4 = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(clientParams.stringField4)) {
            clientParams.stringField4 = "";
        }
        clientParams.stringField5 = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(clientParams.stringField5)) {
            clientParams.stringField5 = "";
        }
        clientParams.intField12 = jsonobject.optInt(StringDecoder.decode(""));
        clientParams.intField13 = jsonobject.optInt(StringDecoder.decode(""));
        clientParams.stringField6 = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(clientParams.stringField6)) {
            clientParams.stringField6 = "";
        }
        clientParams.stringField7 = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(clientParams.stringField7)) {
            clientParams.stringField7 = "";
        }
        clientParams.intField14 = jsonobject.optInt(StringDecoder.decode(""));
        clientParams.intField15 = jsonobject.optInt(StringDecoder.decode(""));
        clientParams.longField3 = jsonobject.optLong(StringDecoder.decode(""));
        clientParams.longField4 = jsonobject.optLong(StringDecoder.decode(""));
        clientParams.longField5 = jsonobject.optLong(StringDecoder.decode(""));
        clientParams.intField16 = jsonobject.optInt(StringDecoder.decode(""));
        clientParams.intField17 = jsonobject.optInt(StringDecoder.decode(""));
        clientParams.intField18 = jsonobject.optInt(StringDecoder.decode(""));
        clientParams.intField19 = jsonobject.optInt(StringDecoder.decode(""));
        // A fresh TemplateReport always replaces the old one, even when the JSON holds no nested
        // object for it.
        clientParams.templateReport = new ReportTypes.TemplateReport();
        // optJSONObject returns null when the key is absent or its value is not an object, and
        // that null is passed on to TemplateReport.parseJson.
        clientParams.templateReport.parseJson(jsonobject.optJSONObject(StringDecoder.decode("")));
        clientParams.intField20 = jsonobject.optInt(StringDecoder.decode(""));
        clientParams.longField6 = jsonobject.optLong(StringDecoder.decode(""));
        clientParams.intField21 = jsonobject.optInt(StringDecoder.decode(""));
        clientParams.intField22 = jsonobject.optInt(StringDecoder.decode(""));
        clientParams.intField23 = jsonobject.optInt(StringDecoder.decode(""));
        // Unlike the int and long reads, optDouble returns NaN rather than 0 when the key is
        // absent.
        clientParams.doubleField1 = jsonobject.optDouble(StringDecoder.decode(""));
        clientParams.stringField8 = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(clientParams.stringField8)) {
            clientParams.stringField8 = "";
        }
        clientParams.intField24 = jsonobject.optInt(StringDecoder.decode(""));
        clientParams.intField25 = jsonobject.optInt(StringDecoder.decode(""));
        clientParams.adxResult = jsonobject.optInt(StringDecoder.decode(""));
        clientParams.intField26 = jsonobject.optInt(StringDecoder.decode(""));
        clientParams.intField27 = jsonobject.optInt(StringDecoder.decode(""));
        clientParams.intField28 = jsonobject.optInt(StringDecoder.decode(""));
        clientParams.intField29 = jsonobject.optInt(StringDecoder.decode(""));
        // Last field read. Its position matches the last guarded write in writeFields, and both
        // lists must stay in step when fields are added.
        clientParams.stringField9 = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(clientParams.stringField9)) {
            clientParams.stringField9 = "";
        }
    }

    /**
     * Writes into the caller's object if one is given, or into a new one, and returns that same
     * instance. Skipped fields are never removed, so a reused target keeps any older value stored
     * under those keys.
     */
    private static JSONObject writeFields(ReportTypes.ClientParams clientParams, JSONObject jsonobject) {
        // A null target is replaced rather than rejected, so toJson always returns a usable
        // object.
        if (jsonobject == null) {
            jsonobject = new JSONObject();
        }
        // Zero is treated as "unset" and left out. For example, intField1 = 0 writes no key, and
        // parseFields then reads the missing key back as 0.
        if (clientParams.intField1 != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.intField1);
        }
        if (clientParams.intField2 != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.intField2);
        }
        if (clientParams.intField3 != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.intField3);
        }
        if (clientParams.intField4 != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.intField4);
        }
        if (clientParams.intField5 != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.intField5);
        }
        // Null and "" are both left out, and both read back as "". So a null string field comes
        // back from a round trip as "", not null.
        if (clientParams.stringField1 != null && !clientParams.stringField1.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.stringField1);
        }
        if (clientParams.longField1 != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.longField1);
        }
        if (clientParams.intField6 != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.intField6);
        }
        if (clientParams.longField2 != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.longField2);
        }
        if (clientParams.adnType != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.adnType);
        }
        if (clientParams.adnName != null && !clientParams.adnName.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.adnName);
        }
        if (clientParams.intField7 != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.intField7);
        }
        if (clientParams.intField8 != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.intField8);
        }
        if (clientParams.stringField2 != null && !clientParams.stringField2.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.stringField2);
        }
        if (clientParams.intField9 != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.intField9);
        }
        if (clientParams.stringField3 != null && !clientParams.stringField3.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.stringField3);
        }
        if (clientParams.intField10 != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.intField10);
        }
        if (clientParams.downloadSource != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.downloadSource);
        }
        if (clientParams.intField11 != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.intField11);
        }
        if (clientParams.stringField4 != null && !clientParams.stringField4.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.stringField4);
        }
        if (clientParams.stringField5 != null && !clientParams.stringField5.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.stringField5);
        }
        if (clientParams.intField12 != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.intField12);
        }
        if (clientParams.intField13 != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.intField13);
        }
        if (clientParams.stringField6 != null && !clientParams.stringField6.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.stringField6);
        }
        if (clientParams.stringField7 != null && !clientParams.stringField7.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.stringField7);
        }
        if (clientParams.intField14 != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.intField14);
        }
        if (clientParams.intField15 != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.intField15);
        }
        if (clientParams.longField3 != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.longField3);
        }
        if (clientParams.longField4 != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.longField4);
        }
        if (clientParams.longField5 != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.longField5);
        }
        if (clientParams.intField16 != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.intField16);
        }
        if (clientParams.intField17 != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.intField17);
        }
        if (clientParams.intField18 != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.intField18);
        }
        if (clientParams.intField19 != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.intField19);
        }
        // The template report is written with no zero or empty check, unlike every other field.
        // Its handling of a null model is left to JsonUtils.putJsonModel.
        JsonUtils.putJsonModel(jsonobject, StringDecoder.decode(""), clientParams.templateReport);
        if (clientParams.intField20 != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.intField20);
        }
        if (clientParams.longField6 != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.longField6);
        }
        if (clientParams.intField21 != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.intField21);
        }
        if (clientParams.intField22 != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.intField22);
        }
        if (clientParams.intField23 != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.intField23);
        }
        // The guard compares against 0, so 0.0 and -0.0 are both left out, just as the integer
        // zeros are.
        if (clientParams.doubleField1 != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.doubleField1);
        }
        if (clientParams.stringField8 != null && !clientParams.stringField8.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.stringField8);
        }
        if (clientParams.intField24 != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.intField24);
        }
        if (clientParams.intField25 != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.intField25);
        }
        if (clientParams.adxResult != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.adxResult);
        }
        if (clientParams.intField26 != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.intField26);
        }
        if (clientParams.intField27 != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.intField27);
        }
        if (clientParams.intField28 != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.intField28);
        }
        if (clientParams.intField29 != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.intField29);
        }
        // Last field written. Its order matches parseFields, although JSON key order has no effect
        // on reading.
        if (clientParams.stringField9 != null && !clientParams.stringField9.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), clientParams.stringField9);
        }
        // Returns the given object when one was passed in, so callers can chain on it or ignore
        // the result.
        return jsonobject;
    }

    /**
     * Throws ClassCastException if the model is not a ReportTypes.ClientParams.
     */
    @Override
    public final void parseJson(JsonModel model, JSONObject jsonobject) {
        parseFields((ReportTypes.ClientParams) model, jsonobject);
    }

    /**
     * Returns the filled object from writeFields, which is the caller's own object when one was
     * passed in.
     */
    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonobject) {
        return writeFields((ReportTypes.ClientParams) model, jsonobject);
    }
}
