/*
 * Converts the url, method and params strings of CardDataHandler.CardDataRequest to and from JSON.
 * Reading treats a JSON null like an empty string, and writing skips null or empty strings, so
 * empty, null and missing values all come back as "" after a round trip. The JsonParser entry
 * points cast the model and delegate to the private static methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.webview.bridge.CardDataHandler;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class WebViewRequestConverter implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        fromJson((CardDataHandler.CardDataRequest) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((CardDataHandler.CardDataRequest) model, json);
    }

    /**
     * A null json leaves all three fields as they were.
     */
    private static void fromJson(CardDataHandler.CardDataRequest cardDataRequest, JSONObject json) {
        if (json == null) {
            return;
        }
        // A JSON null comes back as the text "null"; store it as empty
        cardDataRequest.url = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(cardDataRequest.url)) {
            cardDataRequest.url = "";
        }
        cardDataRequest.method = json.optString(StringDecoder.decode(""));
        // A real string value "null" can't be told apart from a JSON null here and becomes empty
        // too.
        if (JSONObject.NULL.toString().equals(cardDataRequest.method)) {
            cardDataRequest.method = "";
        }
        // params stays a string; optString turns a nested object or array under this key into its
        // JSON text.
        cardDataRequest.params = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(cardDataRequest.params)) {
            cardDataRequest.params = "";
        }
    }

    private static JSONObject toJson(CardDataHandler.CardDataRequest cardDataRequest, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // For example, url "" with method "GET" produces an object holding only the method key.
        if (cardDataRequest.url != null && !cardDataRequest.url.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), cardDataRequest.url);
        }
        if (cardDataRequest.method != null && !cardDataRequest.method.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), cardDataRequest.method);
        }
        if (cardDataRequest.params != null && !cardDataRequest.params.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), cardDataRequest.params);
        }
        return json;
    }
}
