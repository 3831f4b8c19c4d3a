/*
 * Reads and writes a view element's single integer height under one decoded key, using the same
 * cast-and-delegate pair as the other parsers. Zero is treated as absent: the writer skips it and
 * the reader returns it for a missing key, so a round trip keeps the value.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class ElementHeightParser implements com.kwad.sdk.core.JsonParser {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readHeight((com.kwad.components.core.webview.bridge.model.ViewElement) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeHeight((com.kwad.components.core.webview.bridge.model.ViewElement) jsonModel, json);
    }

    private static void readHeight(com.kwad.components.core.webview.bridge.model.ViewElement viewElement, JSONObject json) {
        if (json == null) {
            return;
        }
        // optInt gives 0 when the key is absent or its value is not numeric.
        viewElement.height = json.optInt(StringDecoder.decode("CwoESQQB"));
    }

    private static JSONObject writeHeight(com.kwad.components.core.webview.bridge.model.ViewElement viewElement, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Skipping zero keeps default values out of the output.
        if (viewElement.height != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("CwoESQQB"), viewElement.height);
        }
        return json;
    }
}
