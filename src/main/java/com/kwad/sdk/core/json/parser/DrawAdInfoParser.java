/*
 * Carries the single forcedWatch flag of a draw ad between JSON and its model. parseJson reads it
 * with optBoolean, defaulting to false, and toJson writes the key only when the flag is true, so
 * false is expressed by leaving the key out.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class DrawAdInfoParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        AdStyleInfo.PlayDetailInfo.DrawAdInfo drawAdInfo = (AdStyleInfo.PlayDetailInfo.DrawAdInfo) jsonModel;
        // On null input the flag keeps its current value.
        if (jSONObject == null) {
            return;
        }
        drawAdInfo.forcedWatch = jSONObject.optBoolean(StringDecoder.decode(""));
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        AdStyleInfo.PlayDetailInfo.DrawAdInfo drawAdInfo = (AdStyleInfo.PlayDetailInfo.DrawAdInfo) jsonModel;
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (drawAdInfo.forcedWatch) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), drawAdInfo.forcedWatch);
        }
        return jSONObject;
    }
}
