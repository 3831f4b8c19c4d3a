/*
 * Maps the single boolean enabled of WebViewFlag to and from a JSONObject. Absence stands for
 * false in both directions.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.model.WebViewFlag;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class WebViewFlagConverter implements JsonParser {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        WebViewFlag flag = (WebViewFlag) jsonModel;
        if (json == null) {
            return;
        }
        // A missing key or a value other than true or "true" gives false.
        flag.enabled = json.optBoolean(StringDecoder.decode(""));
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        JSONObject result;
        WebViewFlag flag = (WebViewFlag) jsonModel;
        // A provided object is modified in place and returned.
        if (json == null) {
            result = new JSONObject();
        } else {
            result = json;
        }
        // false is never written, so only enabled flags appear in the output.
        if (flag.enabled) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), flag.enabled);
        }
        return result;
    }
}
