/*
 * Converts WebErrorInfo (url, error code, reason, type) to and from JSON. The public methods cast
 * the model and delegate to two static helpers, which treat empty strings and zeros as absent
 * values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.model.WebErrorInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class WebErrorInfoParser2 implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readJson((WebErrorInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeJson((WebErrorInfo) model, json);
    }

    /**
     * A null object returns early and leaves every field as it was.
     */
    private static void readJson(WebErrorInfo webErrorInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        webErrorInfo.url = json.optString(StringDecoder.decode(""));
        // optString turns a JSON null into the text "null", so this check maps a null url back to
        // the empty string; a missing key already gives "".
        if (JSONObject.NULL.toString().equals(webErrorInfo.url)) {
            webErrorInfo.url = "";
        }
        // A missing or non-numeric code reads as 0, the same value the writer skips.
        webErrorInfo.errorCode = json.optInt(StringDecoder.decode(""));
        webErrorInfo.errorReason = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(webErrorInfo.errorReason)) {
            webErrorInfo.errorReason = "";
        }
        webErrorInfo.errorType = json.optInt(StringDecoder.decode(""));
    }

    /**
     * Zero and empty values are left out. readJson reads absent keys as 0 or "", so an errorCode
     * of 0 is not written and still comes back as 0.
     */
    private static JSONObject writeJson(WebErrorInfo webErrorInfo, JSONObject json) {
        JSONObject result = json == null ? new JSONObject() : json;
        if (webErrorInfo.url != null && !webErrorInfo.url.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), webErrorInfo.url);
        }
        if (webErrorInfo.errorCode != 0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), webErrorInfo.errorCode);
        }
        // A null or empty reason is skipped, just as the reader turns a JSON null reason into "".
        if (webErrorInfo.errorReason != null && !webErrorInfo.errorReason.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), webErrorInfo.errorReason);
        }
        if (webErrorInfo.errorType != 0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), webErrorInfo.errorType);
        }
        return result;
    }
}
