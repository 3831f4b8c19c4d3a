/*
 * Converts a rectangle model, with double x and y and integer width and height, to and from a
 * JSONObject. The reader takes each value with optDouble or optInt. The writer adds each field
 * only when it is non-zero, into the supplied object or into a new one when none is given.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class ViewRectParser implements com.kwad.sdk.core.JsonParser {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readRect((com.kwad.sdk.core.webview.handler.model.ViewRect) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeRect((com.kwad.sdk.core.webview.handler.model.ViewRect) jsonModel, json);
    }

    private static void readRect(com.kwad.sdk.core.webview.handler.model.ViewRect viewRect, JSONObject json) {
        if (json == null) {
            return;
        }
        // optDouble returns NaN for a missing or non-numeric key, so an absent x or y reads as
        // NaN, not 0.
        viewRect.x = json.optDouble(StringDecoder.decode(""));
        viewRect.y = json.optDouble(StringDecoder.decode(""));
        // Width and height fall back to 0 instead of NaN.
        viewRect.width = json.optInt(StringDecoder.decode(""));
        viewRect.height = json.optInt(StringDecoder.decode(""));
    }

    private static JSONObject writeRect(com.kwad.sdk.core.webview.handler.model.ViewRect viewRect, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // NaN compares unequal to 0.0, so a NaN coordinate is passed on to putValue; only an exact
        // zero, positive or negative, is skipped.
        if (viewRect.x != 0.0d) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), viewRect.x);
        }
        if (viewRect.y != 0.0d) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), viewRect.y);
        }
        if (viewRect.width != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), viewRect.width);
        }
        if (viewRect.height != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), viewRect.height);
        }
        return json;
    }
}
