/*
 * Converts CreativeDataHandler.CreativeJsData to and from JSON: a long creative id and an int ad
 * style. Unlike the sibling parsers, reading supplies explicit fallbacks parsed from decoded
 * strings. Writing puts both fields with no zero check.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class CreativeJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseCreative((com.kwad.components.core.webview.jshandler.CreativeDataHandler.CreativeJsData) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toCreative((com.kwad.components.core.webview.jshandler.CreativeDataHandler.CreativeJsData) jsonModel, jSONObject);
    }

    private static void parseCreative(com.kwad.components.core.webview.jshandler.CreativeDataHandler.CreativeJsData creativeJsData, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // The fallback argument is evaluated before optLong runs. A decoded string that is not a
        // valid number therefore throws NumberFormatException here even when the key is present.
        creativeJsData.creativeId = jSONObject.optLong(StringDecoder.decode(""), new Long(StringDecoder.decode("")).longValue());
        creativeJsData.adStyle = jSONObject.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
    }

    private static JSONObject toCreative(com.kwad.components.core.webview.jshandler.CreativeDataHandler.CreativeJsData creativeJsData, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // With no zero check on these writes, a zero creativeId or adStyle is passed to putValue
        // like any other value.
        com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode(""), creativeJsData.creativeId);
        com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode(""), creativeJsData.adStyle);
        return jSONObject;
    }
}
