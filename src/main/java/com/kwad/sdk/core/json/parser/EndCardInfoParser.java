/*
 * Moves two int settings of an end card, a play count and a card type, between JSON and the model.
 * parseJson uses optInt, so a missing or unreadable key gives 0. toJson writes each only when
 * nonzero, making 0 the value implied by an absent key in both directions.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class EndCardInfoParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        AdMatrixInfo.EndCardInfo endCardInfo = (AdMatrixInfo.EndCardInfo) jsonModel;
        if (jSONObject == null) {
            return;
        }
        // optInt also accepts numeric text and truncates decimals, e.g. the text 3 gives 3 and 3.9
        // gives 3.
        endCardInfo.cardShowPlayCount = jSONObject.optInt(StringDecoder.decode(""));
        endCardInfo.cardType = jSONObject.optInt(StringDecoder.decode(""));
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        AdMatrixInfo.EndCardInfo endCardInfo = (AdMatrixInfo.EndCardInfo) jsonModel;
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (endCardInfo.cardShowPlayCount != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), endCardInfo.cardShowPlayCount);
        }
        if (endCardInfo.cardType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), endCardInfo.cardType);
        }
        return jSONObject;
    }
}
