/*
 * Copies three long display-time values between a JSON object and an ActionBarInfo model.
 * parseJson reads each with optLong, so a missing or non-numeric key leaves 0. toJson writes a key
 * only when its value is nonzero, so a zero is left out on writing and comes back as 0 on the next
 * read.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class ActionBarInfoParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        AdStyleInfo.PlayDetailInfo.ActionBarInfo actionBarInfo = (AdStyleInfo.PlayDetailInfo.ActionBarInfo) jsonModel;
        // A null source returns before any assignment, so the fields keep their earlier values
        // rather than being reset to 0.
        if (jSONObject == null) {
            return;
        }
        actionBarInfo.translateBtnShowTime = jSONObject.optLong(StringDecoder.decode(""));
        actionBarInfo.lightBtnShowTime = jSONObject.optLong(StringDecoder.decode(""));
        actionBarInfo.cardShowTime = jSONObject.optLong(StringDecoder.decode(""));
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        AdStyleInfo.PlayDetailInfo.ActionBarInfo actionBarInfo = (AdStyleInfo.PlayDetailInfo.ActionBarInfo) jsonModel;
        if (jSONObject == null) {
            // With no target object given, a new one is built; otherwise the keys are added to the
            // caller's object, and that same object is returned.
            jSONObject = new JSONObject();
        }
        if (actionBarInfo.translateBtnShowTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), actionBarInfo.translateBtnShowTime);
        }
        if (actionBarInfo.lightBtnShowTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), actionBarInfo.lightBtnShowTime);
        }
        if (actionBarInfo.cardShowTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), actionBarInfo.cardShowTime);
        }
        return jSONObject;
    }
}
