/*
 * Maps a WebViewInfo, two URL strings, an int load status and an extra string, to and from a
 * JSONObject whose key names come from StringDecoder.decode. Reading uses optString and optInt
 * defaults and turns JSON null strings into "". Writing skips empty strings and a zero status, so
 * default values never appear in the output.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.model.WebViewInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class WebViewInfoJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // A model of any other JsonModel type makes this cast throw ClassCastException.
        readFields((WebViewInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((WebViewInfo) jsonModel, json);
    }

    /**
     * A null json is ignored. Otherwise each of the four fields is reassigned, even when its key
     * is absent.
     */
    private static void readFields(WebViewInfo info, JSONObject json) {
        if (json != null) {
            info.originalUrl = json.optString(StringDecoder.decode(""));
            // The text "null" from optString, whether from a JSON null or a literal string, is
            // normalised to "".
            if (JSONObject.NULL.toString().equals(info.originalUrl)) {
                info.originalUrl = "";
            }
            info.redirectUrl = json.optString(StringDecoder.decode(""));
            if (JSONObject.NULL.toString().equals(info.redirectUrl)) {
                info.redirectUrl = "";
            }
            // loadStatus reads as 0 when missing or non-numeric, and writeFields treats 0 as
            // unset.
            info.loadStatus = json.optInt(StringDecoder.decode(""));
            info.extra = json.optString(StringDecoder.decode(""));
            if (JSONObject.NULL.toString().equals(info.extra)) {
                info.extra = "";
            }
        }
    }

    /**
     * Writes into the given object, or a new one when json is null, and returns it.
     */
    private static JSONObject writeFields(WebViewInfo info, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (!(info.originalUrl == null || info.originalUrl.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), info.originalUrl);
        }
        if (!(info.redirectUrl == null || info.redirectUrl.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), info.redirectUrl);
        }
        // A status of 0 writes no key; reading such an object back yields 0 again.
        if (info.loadStatus != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), info.loadStatus);
        }
        // extra is omitted when null or empty, matching the "" readFields assigns for a missing
        // key.
        if (!(info.extra == null || info.extra.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), info.extra);
        }
        return json;
    }
}
