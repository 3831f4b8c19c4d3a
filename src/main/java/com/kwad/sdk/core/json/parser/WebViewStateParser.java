/*
 * Both directions share the cast-then-delegate shape. parseJson fills state and enabled from the
 * object, with defaults 0 and false for missing keys. toJson writes only a non-zero state and a
 * true enabled flag, into the given object or a new one.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.model.WebViewState;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

/**
 * Reads and writes the state of a web view as JSON.
 */
public final class WebViewStateParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readFields((WebViewState) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((WebViewState) model, json);
    }

    private static void readFields(WebViewState viewState, JSONObject json) {
        if (json == null) {
            return;
        }
        viewState.state = json.optInt(StringDecoder.decode(""));
        // A missing key or a value that is neither a boolean nor the text true or false yields
        // false.
        viewState.enabled = json.optBoolean(StringDecoder.decode(""));
    }

    private static JSONObject writeFields(WebViewState viewState, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (viewState.state != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), viewState.state);
        }
        // false is omitted because readFields restores it as the default.
        if (viewState.enabled) {
            JsonUtils.putValue(json, StringDecoder.decode(""), viewState.enabled);
        }
        return json;
    }
}
