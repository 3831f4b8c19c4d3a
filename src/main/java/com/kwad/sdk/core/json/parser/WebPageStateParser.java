/*
 * Converts WebPageState, an error code plus loaded and error flags, to and from a JSONObject;
 * parseJson and toJson cast the JsonModel to that type and delegate to readJson and writeJson.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.model.WebPageState;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class WebPageStateParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readJson((WebPageState) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeJson((WebPageState) model, json);
    }

    private static void readJson(WebPageState webPageState, JSONObject json) {
        if (json == null) {
            return;
        }
        // Missing keys read as 0 and false, the same values writeJson leaves out, so default
        // values survive a write followed by a read.
        webPageState.errorCode = json.optInt(StringDecoder.decode(""));
        webPageState.isLoaded = json.optBoolean(StringDecoder.decode(""));
        webPageState.isError = json.optBoolean(StringDecoder.decode(""));
    }

    private static JSONObject writeJson(WebPageState webPageState, JSONObject json) {
        JSONObject result = json == null ? new JSONObject() : json;
        if (webPageState.errorCode != 0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), webPageState.errorCode);
        }
        // The two flags are independent and each is written only when true. A state with both
        // flags set emits both keys, and one with neither set emits none.
        if (webPageState.isLoaded) {
            JsonUtils.putValue(result, StringDecoder.decode(""), webPageState.isLoaded);
        }
        if (webPageState.isError) {
            JsonUtils.putValue(result, StringDecoder.decode(""), webPageState.isError);
        }
        return result;
    }
}
