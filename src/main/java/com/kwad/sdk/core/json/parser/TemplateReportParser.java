/*
 * Translates a template report model, made of two strings and five integer type fields, to and
 * from a JSONObject. The reader fills every field: a missing string becomes "" through optString,
 * and a JSON null is emptied as well. Missing integers become 0. The writer mirrors this by
 * leaving out null or empty strings and zero integers, so a written object parsed again yields the
 * same values. Both entry points cast the model and delegate to private static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class TemplateReportParser implements com.kwad.sdk.core.JsonParser {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readTemplate((com.kwad.sdk.core.report.ReportTypes.TemplateReport) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeTemplate((com.kwad.sdk.core.report.ReportTypes.TemplateReport) jsonModel, json);
    }

    private static void readTemplate(com.kwad.sdk.core.report.ReportTypes.TemplateReport templateReport, JSONObject json) {
        if (json == null) {
            return;
        }
        // optString yields "null" for a JSON null; store it as empty
        templateReport.templateId = json.optString(StringDecoder.decode(""));
        // The check compares text, so a real string value "null" is also replaced with the empty
        // string.
        if (JSONObject.NULL.toString().equals(templateReport.templateId)) {
            templateReport.templateId = "";
        }
        templateReport.tag = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(templateReport.tag)) {
            templateReport.tag = "";
        }
        // Each type field falls back to 0 when its key is absent or its value is non-numeric.
        templateReport.typeA = json.optInt(StringDecoder.decode(""));
        templateReport.typeB = json.optInt(StringDecoder.decode(""));
        templateReport.typeC = json.optInt(StringDecoder.decode(""));
        templateReport.typeD = json.optInt(StringDecoder.decode(""));
        templateReport.typeE = json.optInt(StringDecoder.decode(""));
    }

    /**
     * Fills the caller's object, or a new one when null is passed, and returns whichever was used.
     */
    private static JSONObject writeTemplate(com.kwad.sdk.core.report.ReportTypes.TemplateReport templateReport, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String templateId = templateReport.templateId;
        // A null templateId and an empty one are both skipped, so either reads back as "".
        if (templateId != null && !templateId.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), templateReport.templateId);
        }
        String tag = templateReport.tag;
        if (tag != null && !tag.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), templateReport.tag);
        }
        // Zero type values are omitted; for example, typeA 0 and typeB 2 write only the second
        // key.
        if (templateReport.typeA != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), templateReport.typeA);
        }
        if (templateReport.typeB != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), templateReport.typeB);
        }
        if (templateReport.typeC != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), templateReport.typeC);
        }
        if (templateReport.typeD != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), templateReport.typeD);
        }
        if (templateReport.typeE != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), templateReport.typeE);
        }
        return json;
    }
}
