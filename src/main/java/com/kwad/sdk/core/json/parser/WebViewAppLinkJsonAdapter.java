/*
 * Reads and writes the url and packageName of a WebViewAppLink through a JSONObject, using keys
 * from StringDecoder.decode. parseJson and toJson cast the model and delegate to the two private
 * helpers, which read missing or JSON null values as empty strings and write only non-empty ones.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.handler.model.WebViewAppLink;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class WebViewAppLinkJsonAdapter implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        parseFields2((WebViewAppLink) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return buildJson2((WebViewAppLink) model, json);
    }

    private static void parseFields2(WebViewAppLink appLink, JSONObject json) {
        // A null source leaves both fields unchanged.
        if (json == null) {
            return;
        }
        appLink.url = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appLink.url)) {
            appLink.url = "";
        }
        appLink.packageName = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appLink.packageName)) {
            appLink.packageName = "";
        }
    }

    private static JSONObject buildJson2(WebViewAppLink appLink, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String url = appLink.url;
        // An empty or null url is left out, and parseFields2 would read the missing key back as an
        // empty string.
        if (url != null && !url.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), appLink.url);
        }
        String packageName = appLink.packageName;
        if (packageName != null && !packageName.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), appLink.packageName);
        }
        return json;
    }
}
