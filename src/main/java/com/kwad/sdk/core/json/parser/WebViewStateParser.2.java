package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.model.WebViewState;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonHelper;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

/**
 * Reads and writes the state of a web view as JSON.
 */
public final class WebViewStateParser implements JsonParser {
    @Override
    public final void fromJson(final JsonModel model, final JSONObject json) {
        readViewState((WebViewState) model, json);
    }

    @Override
    public final JSONObject toJson(final JsonModel model, final JSONObject json) {
        return writeViewState((WebViewState) model, json);
    }

    private static void readViewState(WebViewState viewState, JSONObject json) {
        if (json == null) {
            return;
        }
        viewState.state = json.optInt(StringDecoder.decode(""));
    }

    private static JSONObject writeViewState(WebViewState viewState, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (viewState.state != 0) {
            JsonHelper.putValue(json, StringDecoder.decode(""), viewState.state);
        }

        return json;
    }
}
