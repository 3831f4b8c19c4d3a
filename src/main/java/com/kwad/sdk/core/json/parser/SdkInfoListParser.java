/*
 * Reads and writes the list of install records held by an InstallReportEvent. parseJson replaces
 * the list with a new one and fills it in array order, handing each element to
 * InstallRecord.parseJson. toJson passes the whole list to JsonUtils.putValue under one key.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.install.InstallStatReporter.InstallRecord;
import com.kwad.sdk.install.InstallStatReporter.InstallReportEvent;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SdkInfoListParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        InstallReportEvent installReportEvent = (InstallReportEvent) jsonModel;
        if (jSONObject == null) {
            return;
        }
        // The list is reset before reading, so a missing key or non-array value leaves an empty
        // list, not the records of an earlier parse.
        installReportEvent.records = new ArrayList<>();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode(""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                InstallRecord installRecord = new InstallRecord();
                // optJSONObject gives null for an element that is not an object, yet a record is
                // still added for it, so the list length always equals the array length.
                installRecord.parseJson(optJSONArray.optJSONObject(i));
                installReportEvent.records.add(installRecord);
            }
        }
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        InstallReportEvent installReportEvent = (InstallReportEvent) jsonModel;
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), installReportEvent.records);
        return jSONObject;
    }
}
