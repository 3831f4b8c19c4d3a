/*
 * Moves the viewState int of a ViewStateHandler.ViewStateData between the model and a JSONObject.
 * The public JsonParser methods cast the model, so any other type throws ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.handler.ViewStateHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class ViewStateJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        fillFromJson((ViewStateHandler.ViewStateData) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((ViewStateHandler.ViewStateData) model, json);
    }

    private static void fillFromJson(ViewStateHandler.ViewStateData viewStateData, JSONObject json) {
        if (json == null) {
            return;
        }
        // Missing or non-numeric values become 0. A null json skips this assignment.
        viewStateData.viewState = json.optInt(StringDecoder.decode(""));
    }

    private static JSONObject toJson(ViewStateHandler.ViewStateData viewStateData, JSONObject json) {
        // Reuses and returns the caller's object when one is given. A viewState of 0 adds no key,
        // which matches the parse default.
        JSONObject result = json == null ? new JSONObject() : json;
        int viewState = viewStateData.viewState;
        if (viewState != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), viewState);
        }
        return result;
    }
}
