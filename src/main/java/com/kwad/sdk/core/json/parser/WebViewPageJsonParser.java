/*
 * Copies a WebViewPage's url, title and title-bar flag to and from a JSONObject, with key names
 * from StringDecoder.decode. Missing or null strings read as "", and a missing flag reads as
 * false. Only non-empty strings and a true flag are written back.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.model.WebViewPage;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class WebViewPageJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // The model must be a WebViewPage or the cast throws ClassCastException.
        readFields((WebViewPage) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((WebViewPage) jsonModel, json);
    }

    /**
     * All three fields are overwritten whenever json is non-null, so keys missing from json reset
     * them to "" and false.
     */
    private static void readFields(WebViewPage page, JSONObject json) {
        if (json != null) {
            page.url = json.optString(StringDecoder.decode(""));
            // optString renders a JSON null as "null", which is replaced with "" here.
            if (JSONObject.NULL.toString().equals(page.url)) {
                page.url = "";
            }
            page.title = json.optString(StringDecoder.decode(""));
            if (JSONObject.NULL.toString().equals(page.title)) {
                page.title = "";
            }
            // optBoolean gives false for a missing key and also accepts the strings "true" and
            // "false".
            page.showTitleBar = json.optBoolean(StringDecoder.decode(""));
        }
    }

    private static JSONObject writeFields(WebViewPage page, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (!(page.url == null || page.url.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), page.url);
        }
        if (!(page.title == null || page.title.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), page.title);
        }
        // false is never written, so an absent key and false are treated alike on both sides.
        if (page.showTitleBar) {
            JsonUtils.putValue(json, StringDecoder.decode(""), page.showTitleBar);
        }
        return json;
    }
}
