/*
 * Wraps the nested AdInteractionInfo inside AdMatrixInfo.FullScreenInfo. Reading hands the nested
 * JSON object to AdInteractionInfo.parseJson, and writing hands the model to
 * JsonUtils.putJsonModel. This converter only chooses the key and holds no scalar fields of its
 * own.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class FullScreenInfoConverter implements JsonParser {
    @Override
    public final void parseJson(JsonModel obj, JSONObject json) {
        // The cast throws ClassCastException if obj is not an AdMatrixInfo.FullScreenInfo.
        fillFields((AdMatrixInfo.FullScreenInfo) obj, json);
    }

    @Override
    public final JSONObject toJson(JsonModel obj, JSONObject json) {
        return writeFields((AdMatrixInfo.FullScreenInfo) obj, json);
    }

    private static void fillFields(AdMatrixInfo.FullScreenInfo fullScreenInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // Each parse replaces any earlier instance with a fresh one, even when the nested key is
        // missing and optJSONObject passes null on.
        fullScreenInfo.interactionInfo = new AdMatrixInfo.AdInteractionInfo();
        fullScreenInfo.interactionInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("")));
    }

    private static JSONObject writeFields(AdMatrixInfo.FullScreenInfo fullScreenInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // The nested model is written with no empty check, unlike the scalar fields in the other
        // converters.
        JsonUtils.putJsonModel(jSONObject, StringDecoder.decode(""), fullScreenInfo.interactionInfo);
        return jSONObject;
    }
}
