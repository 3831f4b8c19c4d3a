/*
 * Reads and writes a WebView bridge result against a JSONObject: a result code, an error message
 * and a nested ViewRect. Access goes through parseJson and toJson overrides that cast the model to
 * WebViewJsonModel.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.webview.bridge.model.ViewRect;
import com.kwad.sdk.core.webview.bridge.model.WebViewJsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class WebViewResultJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readFields((WebViewJsonModel) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((WebViewJsonModel) model, json);
    }

    private static void readFields(WebViewJsonModel webViewJsonModel, JSONObject json) {
        if (json != null) {
            webViewJsonModel.resultCode = json.optInt(StringDecoder.decode(""));
            // optString returns a JSON null message as "null", which is stored as "".
            webViewJsonModel.errorMsg = json.optString(StringDecoder.decode(""));
            if (JSONObject.NULL.toString().equals(webViewJsonModel.errorMsg)) {
                webViewJsonModel.errorMsg = "";
            }
            // A fresh ViewRect replaces any existing one on every parse, even when the key is
            // missing.
            webViewJsonModel.viewRect = new ViewRect();
            webViewJsonModel.viewRect.parseJson(json.optJSONObject(StringDecoder.decode("")));
        }
    }

    /**
     * Fills the caller's object when one is given, otherwise a new one, and returns whichever was
     * filled.
     */
    private static JSONObject writeFields(WebViewJsonModel webViewJsonModel, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // A result code of 0 and a null or empty message are left out. The view rect, by contrast,
        // is always handed to putModel.
        if (webViewJsonModel.resultCode != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), webViewJsonModel.resultCode);
        }
        if (!(webViewJsonModel.errorMsg == null || webViewJsonModel.errorMsg.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), webViewJsonModel.errorMsg);
        }
        JsonUtils.putModel(json, StringDecoder.decode(""), webViewJsonModel.viewRect);
        return json;
    }
}
