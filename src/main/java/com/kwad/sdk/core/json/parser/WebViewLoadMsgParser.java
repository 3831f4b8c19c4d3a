/*
 * Maps WebViewLoadMsg to and from a JSONObject; the message is a page load record with a URL, an
 * integer state, and text fields for interval, failure reason and cost time. parseJson and toJson
 * cast the JsonModel and delegate to readJson and writeJson. Interval and cost time are read with
 * optString, so a numeric JSON value is kept in its text form.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.WebViewLoadMsg;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class WebViewLoadMsgParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readJson((WebViewLoadMsg) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeJson((WebViewLoadMsg) model, json);
    }

    private static void readJson(WebViewLoadMsg webViewLoadMsg, JSONObject json) {
        if (json == null) {
            return;
        }
        webViewLoadMsg.url = json.optString(StringDecoder.decode(""));
        // Text that matches JSONObject.NULL's string form becomes empty, as it does for every
        // string field here, so it is not written back.
        if (JSONObject.NULL.toString().equals(webViewLoadMsg.url)) {
            webViewLoadMsg.url = "";
        }
        // The state reads as 0 when absent, which is the same value writeJson omits.
        webViewLoadMsg.state = json.optInt(StringDecoder.decode(""));
        webViewLoadMsg.interval = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(webViewLoadMsg.interval)) {
            webViewLoadMsg.interval = "";
        }
        webViewLoadMsg.failReason = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(webViewLoadMsg.failReason)) {
            webViewLoadMsg.failReason = "";
        }
        webViewLoadMsg.costTime = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(webViewLoadMsg.costTime)) {
            webViewLoadMsg.costTime = "";
        }
    }

    private static JSONObject writeJson(WebViewLoadMsg webViewLoadMsg, JSONObject json) {
        JSONObject result = json == null ? new JSONObject() : json;
        // Each string is written only when it is non-null and non-empty, so a message left
        // entirely at its defaults produces no keys.
        if (webViewLoadMsg.url != null && !webViewLoadMsg.url.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), webViewLoadMsg.url);
        }
        if (webViewLoadMsg.state != 0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), webViewLoadMsg.state);
        }
        if (webViewLoadMsg.interval != null && !webViewLoadMsg.interval.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), webViewLoadMsg.interval);
        }
        if (webViewLoadMsg.failReason != null && !webViewLoadMsg.failReason.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), webViewLoadMsg.failReason);
        }
        if (webViewLoadMsg.costTime != null && !webViewLoadMsg.costTime.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), webViewLoadMsg.costTime);
        }
        return result;
    }
}
