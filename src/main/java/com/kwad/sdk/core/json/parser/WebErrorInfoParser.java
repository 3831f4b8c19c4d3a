/*
 * Converts a WebErrorHandler.WebErrorInfo, holding a status, an error code and a message, to and
 * from JSON with the same cast-and-delegate pattern. readFields overwrites all three fields,
 * defaulting to 0 or an empty string. writeFields emits only non-zero numbers and a non-empty
 * message, into the given object or a new one.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.handler.WebErrorHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class WebErrorInfoParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readFields((WebErrorHandler.WebErrorInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((WebErrorHandler.WebErrorInfo) model, json);
    }

    private static void readFields(WebErrorHandler.WebErrorInfo errorInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        errorInfo.status = json.optInt(StringDecoder.decode(""));
        errorInfo.errorCode = json.optInt(StringDecoder.decode(""));
        errorInfo.errorMsg = json.optString(StringDecoder.decode(""));
        // A JSON null message comes back from optString as the text "null" and is turned into an
        // empty string, so it is not written back out.
        if (JSONObject.NULL.toString().equals(errorInfo.errorMsg)) {
            errorInfo.errorMsg = "";
        }
    }

    /**
     * Returns the passed object with keys added, or a new one when json is null.
     */
    private static JSONObject writeFields(WebErrorHandler.WebErrorInfo errorInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (errorInfo.status != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), errorInfo.status);
        }
        if (errorInfo.errorCode != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), errorInfo.errorCode);
        }
        String errorMsg = errorInfo.errorMsg;
        // A null or empty message is skipped; after readFields either case reads back as an empty
        // string.
        if (errorMsg != null && !errorMsg.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), errorInfo.errorMsg);
        }
        return json;
    }
}
