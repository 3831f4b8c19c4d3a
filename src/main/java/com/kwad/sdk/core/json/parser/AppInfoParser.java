/*
 * Converts AppInfoHandler.AppInfo between its fields and a JSONObject for the JsonParser
 * interface: parseJson and toJson cast the model and delegate to readFromJson and writeToJson.
 * Reading takes ints with optInt, text with optString and flags with optBoolean, so a missing key
 * yields 0, an empty string or false. Writing drops exactly those default values, so a skipped
 * field reads back as the same default. The two helpers share no state and can be called in any
 * order.
 */
package com.kwad.sdk.core.json.parser;

import org.json.JSONObject;

public final class AppInfoParser implements com.kwad.sdk.core.JsonParser {
    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        // The cast requires the model to be an AppInfo; any other JsonModel fails with
        // ClassCastException before any field is read.
        readFromJson((com.kwad.components.core.webview.jshandler.AppInfoHandler.AppInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        return writeToJson((com.kwad.components.core.webview.jshandler.AppInfoHandler.AppInfo) jsonModel, jSONObject);
    }

    /**
     * Every field is assigned on each call, so a key missing from the JSON overwrites an earlier
     * value with its default instead of keeping it. Only a null JSONObject leaves the model as it
     * was.
     */
    private static void readFromJson(com.kwad.components.core.webview.jshandler.AppInfoHandler.AppInfo appInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optInt also converts numeric strings and doubles, and falls back to 0 when the key is
        // absent or the value cannot be converted.
        appInfo.type = jSONObject.optInt(com.luck.arrive.walkon.StringDecoder.decode(""));
        appInfo.appName = jSONObject.optString(com.luck.arrive.walkon.StringDecoder.decode(""));
        // A JSON null comes back from optString as the text "null". This test, repeated for each
        // string field, stores an empty string instead so the writer later skips it. Any literal
        // "null" string in the data is emptied too.
        if (JSONObject.NULL.toString().equals(appInfo.appName)) {
            appInfo.appName = "";
        }
        appInfo.packageName = jSONObject.optString(com.luck.arrive.walkon.StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.packageName)) {
            appInfo.packageName = "";
        }
        appInfo.version = jSONObject.optString(com.luck.arrive.walkon.StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.version)) {
            appInfo.version = "";
        }
        appInfo.versionCode = jSONObject.optInt(com.luck.arrive.walkon.StringDecoder.decode(""));
        // appSize is read as an int, so a size must fit in 32 bits to be kept exactly.
        appInfo.appSize = jSONObject.optInt(com.luck.arrive.walkon.StringDecoder.decode(""));
        appInfo.md5 = jSONObject.optString(com.luck.arrive.walkon.StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.md5)) {
            appInfo.md5 = "";
        }
        appInfo.url = jSONObject.optString(com.luck.arrive.walkon.StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.url)) {
            appInfo.url = "";
        }
        appInfo.deepLink = jSONObject.optString(com.luck.arrive.walkon.StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.deepLink)) {
            appInfo.deepLink = "";
        }
        appInfo.icon = jSONObject.optString(com.luck.arrive.walkon.StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.icon)) {
            appInfo.icon = "";
        }
        appInfo.description = jSONObject.optString(com.luck.arrive.walkon.StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.description)) {
            appInfo.description = "";
        }
        appInfo.appId = jSONObject.optString(com.luck.arrive.walkon.StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.appId)) {
            appInfo.appId = "";
        }
        appInfo.marketUri = jSONObject.optString(com.luck.arrive.walkon.StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.marketUri)) {
            appInfo.marketUri = "";
        }
        // optBoolean gives false when the key is missing, so these three flags default to off.
        appInfo.deepLinkDisabled = jSONObject.optBoolean(com.luck.arrive.walkon.StringDecoder.decode(""));
        appInfo.landscapeSupported = jSONObject.optBoolean(com.luck.arrive.walkon.StringDecoder.decode(""));
        appInfo.fromLive = jSONObject.optBoolean(com.luck.arrive.walkon.StringDecoder.decode(""));
    }

    /**
     * Fills the supplied JSONObject, or a fresh one when null is passed, and returns it. Keys it
     * does not write stay as they were, so reusing a populated object carries its earlier entries
     * into the result.
     */
    private static JSONObject writeToJson(com.kwad.components.core.webview.jshandler.AppInfoHandler.AppInfo appInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero, null or empty strings, and false are omitted throughout, and a reader using the
        // same opt defaults restores them. Example: type 0 and appName "" produce no keys, and
        // readFromJson sets them back to 0 and "".
        if (appInfo.type != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, com.luck.arrive.walkon.StringDecoder.decode(""), appInfo.type);
        }
        String str = appInfo.appName;
        // A null field is skipped here rather than written, so the reader never sees it and the
        // field reads back as an empty string.
        if (str != null && !str.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, com.luck.arrive.walkon.StringDecoder.decode(""), appInfo.appName);
        }
        String str2 = appInfo.packageName;
        if (str2 != null && !str2.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, com.luck.arrive.walkon.StringDecoder.decode(""), appInfo.packageName);
        }
        String str3 = appInfo.version;
        if (str3 != null && !str3.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, com.luck.arrive.walkon.StringDecoder.decode(""), appInfo.version);
        }
        if (appInfo.versionCode != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, com.luck.arrive.walkon.StringDecoder.decode(""), appInfo.versionCode);
        }
        if (appInfo.appSize != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, com.luck.arrive.walkon.StringDecoder.decode(""), appInfo.appSize);
        }
        String str4 = appInfo.md5;
        if (str4 != null && !str4.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, com.luck.arrive.walkon.StringDecoder.decode(""), appInfo.md5);
        }
        String str5 = appInfo.url;
        if (str5 != null && !str5.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, com.luck.arrive.walkon.StringDecoder.decode(""), appInfo.url);
        }
        String str6 = appInfo.deepLink;
        if (str6 != null && !str6.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, com.luck.arrive.walkon.StringDecoder.decode(""), appInfo.deepLink);
        }
        String str7 = appInfo.icon;
        if (str7 != null && !str7.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, com.luck.arrive.walkon.StringDecoder.decode(""), appInfo.icon);
        }
        String str8 = appInfo.description;
        if (str8 != null && !str8.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, com.luck.arrive.walkon.StringDecoder.decode(""), appInfo.description);
        }
        String str9 = appInfo.appId;
        if (str9 != null && !str9.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, com.luck.arrive.walkon.StringDecoder.decode(""), appInfo.appId);
        }
        String str10 = appInfo.marketUri;
        if (str10 != null && !str10.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, com.luck.arrive.walkon.StringDecoder.decode(""), appInfo.marketUri);
        }
        // Only true is written; false is the optBoolean default, so leaving it out reads back
        // identically.
        if (appInfo.deepLinkDisabled) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, com.luck.arrive.walkon.StringDecoder.decode(""), appInfo.deepLinkDisabled);
        }
        if (appInfo.landscapeSupported) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, com.luck.arrive.walkon.StringDecoder.decode(""), appInfo.landscapeSupported);
        }
        if (appInfo.fromLive) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, com.luck.arrive.walkon.StringDecoder.decode(""), appInfo.fromLive);
        }
        return jSONObject;
    }
}
