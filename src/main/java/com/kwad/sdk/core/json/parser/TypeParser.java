/*
 * Moves the two int fields type and mode of a TypeHandler.TypeModel into and out of a JSONObject,
 * each under its own key from StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class TypeParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readFields((com.kwad.components.core.webview.jshandler.TypeHandler.TypeModel) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((com.kwad.components.core.webview.jshandler.TypeHandler.TypeModel) model, json);
    }

    private static void readFields(com.kwad.components.core.webview.jshandler.TypeHandler.TypeModel typeModel, JSONObject json) {
        if (json == null) {
            return;
        }
        // Both reads default to 0, so a json holding only the type key still resets mode to 0.
        typeModel.type = json.optInt(StringDecoder.decode(""));
        typeModel.mode = json.optInt(StringDecoder.decode(""));
    }

    private static JSONObject writeFields(com.kwad.components.core.webview.jshandler.TypeHandler.TypeModel typeModel, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // type and mode are tested separately: type 2 with mode 0 writes only the type key.
        if (typeModel.type != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), typeModel.type);
        }
        if (typeModel.mode != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), typeModel.mode);
        }
        // Returns the given object when one was passed, otherwise the one created above.
        return json;
    }
}
