/*
 * Converts LiveStatusHandler.Params, which holds two int fields, showLiveStatus and showLiveStyle,
 * to and from JSON. Reading overwrites both fields, using 0 for any key that is missing. Writing
 * emits a field only when it is non-zero, so 0 and absent mean the same thing.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.LiveStatusHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class LiveStatusConverter implements JsonParser {
    @Override
    public final void parseJson(JsonModel obj, JSONObject json) {
        // The cast throws ClassCastException if obj is not a LiveStatusHandler.Params.
        fillFields((LiveStatusHandler.Params) obj, json);
    }

    @Override
    public final JSONObject toJson(JsonModel obj, JSONObject json) {
        return writeFields((LiveStatusHandler.Params) obj, json);
    }

    private static void fillFields(LiveStatusHandler.Params params, JSONObject jSONObject) {
        if (jSONObject == null) {
            // A null JSON object returns early and keeps the current values.
            return;
        }
        params.showLiveStatus = jSONObject.optInt(StringDecoder.decode(""));
        params.showLiveStyle = jSONObject.optInt(StringDecoder.decode(""));
    }

    private static JSONObject writeFields(LiveStatusHandler.Params params, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero values are skipped; for example, status 1 with style 0 writes a single entry.
        if (params.showLiveStatus != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), params.showLiveStatus);
        }
        if (params.showLiveStyle != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), params.showLiveStyle);
        }
        return jSONObject;
    }
}
