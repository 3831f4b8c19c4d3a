package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class NeoVideoInfoConverter implements JsonParser {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        AdMatrixInfo.NeoVideoInfo neoVideoInfo = (AdMatrixInfo.NeoVideoInfo) jsonModel;
        if (json == null) {
            return;
        }
        neoVideoInfo.interactionInfo = new AdMatrixInfo.AdInteractionInfo();
        neoVideoInfo.interactionInfo.parseJson(json.optJSONObject(StringDecoder.decode("")));
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        JSONObject result;
        AdMatrixInfo.NeoVideoInfo neoVideoInfo = (AdMatrixInfo.NeoVideoInfo) jsonModel;
        if (json == null) {
            result = new JSONObject();
        } else {
            result = json;
        }
        com.kwad.sdk.utils.JsonUtils.putJsonModel(result, StringDecoder.decode(""), neoVideoInfo.interactionInfo);
        return result;
    }
}
