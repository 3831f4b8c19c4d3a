/*
 * Converts the single boolean fullScreenEndCardSwitch of AdInfo.FullScreenVideoInfo to and from a
 * JSONObject. Reading always overwrites the flag, and writing emits the flag only when it is true.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class FullScreenVideoInfoConverter implements JsonParser {
    @Override
    public final void parseJson(JsonModel obj, JSONObject json) {
        // The cast throws ClassCastException if obj is not an AdInfo.FullScreenVideoInfo.
        fillFields((AdInfo.FullScreenVideoInfo) obj, json);
    }

    @Override
    public final JSONObject toJson(JsonModel obj, JSONObject json) {
        return writeFields((AdInfo.FullScreenVideoInfo) obj, json);
    }

    private static void fillFields(AdInfo.FullScreenVideoInfo fullScreenVideoInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optBoolean returns false when the key is missing, so a missing key switches the flag
        // off.
        fullScreenVideoInfo.fullScreenEndCardSwitch = jSONObject.optBoolean(StringDecoder.decode(""));
    }

    private static JSONObject writeFields(AdInfo.FullScreenVideoInfo fullScreenVideoInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Only true is written. false matches the missing-key default, so a round trip gives the
        // same flag without storing it.
        if (fullScreenVideoInfo.fullScreenEndCardSwitch) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), fullScreenVideoInfo.fullScreenEndCardSwitch);
        }
        return jSONObject;
    }
}
