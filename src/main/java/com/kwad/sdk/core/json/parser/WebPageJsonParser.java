/*
 * Copies a WebPage's three string fields to and from a JSONObject, using key names from
 * StringDecoder.decode. Absent or JSON-null values read as "", and "" or null values are left out
 * on write, so an empty field never produces a key.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.model.WebPage;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class WebPageJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // The cast fails with ClassCastException for any model that is not a WebPage.
        readFields((WebPage) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((WebPage) jsonModel, json);
    }

    /**
     * Every string is read with optString, which returns "" for a missing key. That makes the
     * assignments reset fields the JSON does not mention.
     */
    private static void readFields(WebPage webPage, JSONObject json) {
        if (json != null) {
            webPage.url = json.optString(StringDecoder.decode(""));
            // A JSON null comes back as the text "null" and is mapped to "", as is a genuine
            // string "null".
            if (JSONObject.NULL.toString().equals(webPage.url)) {
                webPage.url = "";
            }
            webPage.title = json.optString(StringDecoder.decode(""));
            if (JSONObject.NULL.toString().equals(webPage.title)) {
                webPage.title = "";
            }
            webPage.params = json.optString(StringDecoder.decode(""));
            if (JSONObject.NULL.toString().equals(webPage.params)) {
                webPage.params = "";
            }
        }
    }

    /**
     * If json is null a new object is created, otherwise keys are added to the caller's object and
     * that same instance is returned.
     */
    private static JSONObject writeFields(WebPage webPage, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (!(webPage.url == null || webPage.url.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), webPage.url);
        }
        if (!(webPage.title == null || webPage.title.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), webPage.title);
        }
        if (!(webPage.params == null || webPage.params.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), webPage.params);
        }
        return json;
    }
}
