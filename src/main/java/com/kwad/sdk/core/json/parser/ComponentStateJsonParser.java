/*
 * Converts a ComponentState to and from JSON, carrying an integer state code and a long state time
 * under decoded keys. Parsing does nothing for a null object. Writing creates an object when none
 * is supplied and omits any field that is zero, so a zero value round-trips as an absent key.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class ComponentStateJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseComponentState((com.kwad.components.core.state.ComponentState) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toComponentState((com.kwad.components.core.state.ComponentState) jsonModel, jSONObject);
    }

    private static void parseComponentState(com.kwad.components.core.state.ComponentState componentState, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        componentState.stateCode = jSONObject.optInt(StringDecoder.decode(""));
        // optLong returns 0 for a missing or unparseable value, which matches the omission rule in
        // toComponentState.
        componentState.stateTime = jSONObject.optLong(StringDecoder.decode(""));
    }

    private static JSONObject toComponentState(com.kwad.components.core.state.ComponentState componentState, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (componentState.stateCode != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode(""), componentState.stateCode);
        }
        // The int literal 0 widens to long for the comparison, so only an exact zero is skipped.
        // For example, a stateTime of 1 is written.
        if (componentState.stateTime != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode(""), componentState.stateTime);
        }
        return jSONObject;
    }
}
