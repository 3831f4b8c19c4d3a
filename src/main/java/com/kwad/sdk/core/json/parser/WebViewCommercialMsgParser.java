/*
 * Translates WebViewCommercialMsg between its fields and a JSONObject; the message has several
 * string fields, two nested JSON objects and a double rate. parseJson and toJson cast the
 * JsonModel and hand it to readJson or writeJson. Reading turns absent strings, and text equal to
 * JSONObject.NULL's string form, into empty strings. Writing then omits those, along with a zero
 * rate. The two nested objects are passed to putValue on every write, whatever their value.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.WebViewCommercialMsg;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class WebViewCommercialMsgParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readJson((WebViewCommercialMsg) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeJson((WebViewCommercialMsg) model, json);
    }

    private static void readJson(WebViewCommercialMsg webViewCommercialMsg, JSONObject json) {
        if (json == null) {
            return;
        }
        // optString returns an empty string when the key is absent, and the check below catches
        // text equal to JSONObject.NULL's string form.
        webViewCommercialMsg.category = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(webViewCommercialMsg.category)) {
            webViewCommercialMsg.category = "";
        }
        webViewCommercialMsg.tag = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(webViewCommercialMsg.tag)) {
            webViewCommercialMsg.tag = "";
        }
        webViewCommercialMsg.primaryKey = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(webViewCommercialMsg.primaryKey)) {
            webViewCommercialMsg.primaryKey = "";
        }
        // optJSONObject returns null when the key is absent or its value is not an object, so msg
        // and extraParam can be null after a read.
        webViewCommercialMsg.msg = json.optJSONObject(StringDecoder.decode(""));
        webViewCommercialMsg.extraParam = json.optJSONObject(StringDecoder.decode(""));
        webViewCommercialMsg.eventId = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(webViewCommercialMsg.eventId)) {
            webViewCommercialMsg.eventId = "";
        }
        // optDouble gives NaN for an absent or non-numeric rate. NaN differs from 0.0, so such a
        // rate passes the check in writeJson and is handed to putValue.
        webViewCommercialMsg.rate = json.optDouble(StringDecoder.decode(""));
        webViewCommercialMsg.suffixRatio = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(webViewCommercialMsg.suffixRatio)) {
            webViewCommercialMsg.suffixRatio = "";
        }
    }

    private static JSONObject writeJson(WebViewCommercialMsg webViewCommercialMsg, JSONObject json) {
        JSONObject result = json == null ? new JSONObject() : json;
        if (webViewCommercialMsg.category != null && !webViewCommercialMsg.category.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), webViewCommercialMsg.category);
        }
        if (webViewCommercialMsg.tag != null && !webViewCommercialMsg.tag.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), webViewCommercialMsg.tag);
        }
        if (webViewCommercialMsg.primaryKey != null && !webViewCommercialMsg.primaryKey.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), webViewCommercialMsg.primaryKey);
        }
        // Unlike the other fields, msg and extraParam go to putValue with no null or empty check,
        // so they are passed on even when a read left them null.
        JsonUtils.putValue(result, StringDecoder.decode(""), webViewCommercialMsg.msg);
        JsonUtils.putValue(result, StringDecoder.decode(""), webViewCommercialMsg.extraParam);
        if (webViewCommercialMsg.eventId != null && !webViewCommercialMsg.eventId.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), webViewCommercialMsg.eventId);
        }
        // A rate of exactly 0.0 is the only rate value skipped here.
        if (webViewCommercialMsg.rate != 0.0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), webViewCommercialMsg.rate);
        }
        if (webViewCommercialMsg.suffixRatio != null && !webViewCommercialMsg.suffixRatio.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), webViewCommercialMsg.suffixRatio);
        }
        return result;
    }
}
