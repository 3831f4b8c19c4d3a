/*
 * Converts an offline WebView response to and from a JSONObject: its status code, content
 * encoding, content type, body text and a nested WebViewResponseData. parseJson and toJson cast
 * the model to WebViewResponse and delegate to readFields and writeFields. Scalar fields are
 * omitted on write when 0 or empty, and default to 0 or "" on read. The nested data object is
 * always rebuilt on read and always passed to JsonUtils.putModel on write.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.webview.offline.model.WebViewResponse;
import com.kwad.sdk.core.webview.offline.model.WebViewResponseData;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class WebViewResponseJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readFields((WebViewResponse) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((WebViewResponse) model, json);
    }

    private static void readFields(WebViewResponse webViewResponse, JSONObject json) {
        if (json != null) {
            // A status of 0 stands for a missing or non-numeric key.
            webViewResponse.status = json.optInt(StringDecoder.decode(""));
            webViewResponse.contentEncoding = json.optString(StringDecoder.decode(""));
            if (JSONObject.NULL.toString().equals(webViewResponse.contentEncoding)) {
                webViewResponse.contentEncoding = "";
            }
            webViewResponse.contentType = json.optString(StringDecoder.decode(""));
            if (JSONObject.NULL.toString().equals(webViewResponse.contentType)) {
                webViewResponse.contentType = "";
            }
            // The body is kept as a string. If the key holds a JSON object or a number, optString
            // returns its text form rather than failing.
            webViewResponse.responseBody = json.optString(StringDecoder.decode(""));
            if (JSONObject.NULL.toString().equals(webViewResponse.responseBody)) {
                webViewResponse.responseBody = "";
            }
            // The previous data object is discarded. The new one receives null from optJSONObject
            // when the key is absent or does not hold an object.
            webViewResponse.data = new WebViewResponseData();
            webViewResponse.data.parseJson(json.optJSONObject(StringDecoder.decode("")));
        }
    }

    private static JSONObject writeFields(WebViewResponse webViewResponse, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (webViewResponse.status != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), webViewResponse.status);
        }
        if (!(webViewResponse.contentEncoding == null || webViewResponse.contentEncoding.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), webViewResponse.contentEncoding);
        }
        if (!(webViewResponse.contentType == null || webViewResponse.contentType.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), webViewResponse.contentType);
        }
        if (!(webViewResponse.responseBody == null || webViewResponse.responseBody.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), webViewResponse.responseBody);
        }
        JsonUtils.putModel(json, StringDecoder.decode(""), webViewResponse.data);
        return json;
    }
}
