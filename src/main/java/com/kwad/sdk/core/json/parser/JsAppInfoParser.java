/*
 * Copies the app name and package name of a JsAppInfo to and from JSON for the JsonParser
 * interface, through static helpers that parseJson and toJson call after casting. Reading maps the
 * literal "null" to "", and writing skips null or empty names.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.JsAppInfoHandler.JsAppInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class JsAppInfoParser implements JsonParser {
    private static void readJsAppInfo(JsAppInfo jsAppInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // A missing key gives "" from optString, which overwrites any prior appName.
        jsAppInfo.appName = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(jsAppInfo.appName)) {
            jsAppInfo.appName = "";
        }
        jsAppInfo.packageName = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(jsAppInfo.packageName)) {
            jsAppInfo.packageName = "";
        }
    }

    private static JSONObject writeJsAppInfo(JsAppInfo jsAppInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // With appName "" and packageName set, only the package key is written. Reading that
        // object back restores appName as "".
        if (jsAppInfo.appName != null && !jsAppInfo.appName.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), jsAppInfo.appName);
        }
        if (jsAppInfo.packageName != null && !jsAppInfo.packageName.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), jsAppInfo.packageName);
        }
        return jSONObject;
    }

    /**
     * Throws ClassCastException if the model is not a JsAppInfo.
     */
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readJsAppInfo((JsAppInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeJsAppInfo((JsAppInfo) jsonModel, jSONObject);
    }
}
