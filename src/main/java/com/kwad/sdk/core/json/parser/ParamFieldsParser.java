/*
 * Maps a WebViewResponseData to and from a JSONObject through four string fields: url, htmlData,
 * mimeType and encoding. parseJson reads every field with empty as the default and turns the text
 * null back into empty. toJson adds only non-null, non-empty fields to the given object, or to a
 * new one when none is given, and returns it.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.webview.offline.model.WebViewResponseData;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class ParamFieldsParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readFields((WebViewResponseData) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((WebViewResponseData) model, json);
    }

    /**
     * Each field is overwritten on every call, so keys missing from json clear any earlier content
     * in the model.
     */
    private static void readFields(WebViewResponseData webViewResponseData, JSONObject json) {
        if (json == null) {
            return;
        }
        webViewResponseData.url = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(webViewResponseData.url)) {
            webViewResponseData.url = "";
        }
        // A non-string value, for example a number, is returned by optString in its text form
        // rather than rejected.
        webViewResponseData.htmlData = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(webViewResponseData.htmlData)) {
            webViewResponseData.htmlData = "";
        }
        webViewResponseData.mimeType = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(webViewResponseData.mimeType)) {
            webViewResponseData.mimeType = "";
        }
        webViewResponseData.encoding = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(webViewResponseData.encoding)) {
            webViewResponseData.encoding = "";
        }
    }

    private static JSONObject writeFields(WebViewResponseData webViewResponseData, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // A null or empty url adds no key, and readFields then restores it as empty.
        if (webViewResponseData.url != null && !webViewResponseData.url.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), webViewResponseData.url);
        }
        if (webViewResponseData.htmlData != null && !webViewResponseData.htmlData.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), webViewResponseData.htmlData);
        }
        if (webViewResponseData.mimeType != null && !webViewResponseData.mimeType.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), webViewResponseData.mimeType);
        }
        if (webViewResponseData.encoding != null && !webViewResponseData.encoding.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), webViewResponseData.encoding);
        }
        // The returned object is json itself when the caller supplied one.
        return json;
    }
}
