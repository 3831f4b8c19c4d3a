/*
 * Converts the single int field of a WebViewField to and from JSON. An absent key reads as 0, a
 * zero value is not written, and a null source leaves the model unchanged.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.data.WebViewField;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class WebViewFieldJsonParser implements JsonParser {
    private static void parseFields(WebViewField field, JSONObject jsonobject) {
        if (jsonobject == null) {
            return;
        }
        field.intField1 = jsonobject.optInt(StringDecoder.decode(""));
    }

    private static JSONObject writeFields(WebViewField field, JSONObject jsonobject) {
        if (jsonobject == null) {
            jsonobject = new JSONObject();
        }
        // Zero is left out, so a zero field produces an empty object when the target was null, and
        // it still reads back as 0.
        if (field.intField1 != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode(""), field.intField1);
        }
        return jsonobject;
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject jsonobject) {
        parseFields((WebViewField) model, jsonobject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonobject) {
        return writeFields((WebViewField) model, jsonobject);
    }
}
