/*
 * Carries the single string data of a JsDataHandler.DataModel to and from a JSONObject under a key
 * from StringDecoder.decode, skipping the key on output when the string is null or empty.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class StringDataParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readFields((com.kwad.components.core.webview.jshandler.JsDataHandler.DataModel) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((com.kwad.components.core.webview.jshandler.JsDataHandler.DataModel) model, json);
    }

    private static void readFields(com.kwad.components.core.webview.jshandler.JsDataHandler.DataModel dataModel, JSONObject json) {
        if (json == null) {
            return;
        }
        // JSON null comes back from optString as the text null and is stored as empty, the same as
        // a missing key.
        dataModel.data = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(dataModel.data)) {
            dataModel.data = "";
        }
    }

    private static JSONObject writeFields(com.kwad.components.core.webview.jshandler.JsDataHandler.DataModel dataModel, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // A null data is not written, so after a round trip it reads back as empty, not null.
        if (dataModel.data != null && !dataModel.data.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), dataModel.data);
        }
        return json;
    }
}
