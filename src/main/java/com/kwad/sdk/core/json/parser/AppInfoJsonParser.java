/*
 * Converts an AppInfoHandler.AppInfo, a record of SDK, OS, app, device and screen details, to and
 * from a JSONObject through the JsonParser interface. The public methods cast the model and
 * delegate to private static helpers, so a model of another type fails with ClassCastException.
 * Reading turns absent or JSON-null text fields into empty strings and absent numbers into 0.
 * Writing leaves out exactly those defaults, so a model written into a fresh object gets keys only
 * for its non-default values. Every key comes from StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.AppInfoHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class AppInfoJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        fillFromJson((AppInfoHandler.AppInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((AppInfoHandler.AppInfo) model, json);
    }

    private static void fillFromJson(AppInfoHandler.AppInfo appInfo, JSONObject json) {
        // Holds the replacement text for the screenHeight and language null checks. Both branches
        // below set it to an empty string.
        String empty;
        // A null json returns at once and leaves every field of appInfo as it was, rather than
        // resetting it.
        if (json == null) {
            return;
        }
        // optString returns an empty string for a missing key. Depending on the org.json
        // implementation, it may return the text form of JSONObject.NULL for a JSON null. The
        // check below maps that text back to an empty string, and it equally catches a real string
        // value spelled the same way. The same pair of steps repeats for every String field.
        appInfo.sdkVersion = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.sdkVersion)) {
            appInfo.sdkVersion = "";
        }
        // optInt yields 0 for a missing key. org.json also coerces numeric strings and truncates
        // doubles, so for example 2.9 becomes 2.
        appInfo.sdkVersionCode = json.optInt(StringDecoder.decode(""));
        appInfo.osVersion = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.osVersion)) {
            appInfo.osVersion = "";
        }
        appInfo.osType = json.optInt(StringDecoder.decode(""));
        appInfo.osApiLevel = json.optInt(StringDecoder.decode(""));
        appInfo.appVersion = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.appVersion)) {
            appInfo.appVersion = "";
        }
        appInfo.appName = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.appName)) {
            appInfo.appName = "";
        }
        appInfo.appId = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.appId)) {
            appInfo.appId = "";
        }
        appInfo.deviceBrand = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.deviceBrand)) {
            appInfo.deviceBrand = "";
        }
        appInfo.deviceManufacturer = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.deviceManufacturer)) {
            appInfo.deviceManufacturer = "";
        }
        appInfo.model = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.model)) {
            appInfo.model = "";
        }
        appInfo.deviceId = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.deviceId)) {
            appInfo.deviceId = "";
        }
        appInfo.networkType = json.optInt(StringDecoder.decode(""));
        appInfo.imei = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.imei)) {
            appInfo.imei = "";
        }
        appInfo.screenWidth = json.optInt(StringDecoder.decode(""));
        // screenHeight is read as a String, while screenWidth above is an int. It therefore goes
        // through the same null-text normalisation as the other strings and is written back only
        // when non-empty.
        appInfo.screenHeight = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.screenHeight)) {
            empty = "";
            appInfo.screenHeight = empty;
        } else {
            // Set on this branch too, so that empty is definitely assigned before the language
            // check reads it. language therefore gets the same empty-string replacement as the
            // other strings.
            empty = "";
        }
        appInfo.language = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(appInfo.language)) {
            appInfo.language = empty;
        }
        // The four trailing ints follow the same rule: they are 0 when the key is missing or the
        // value is not numeric.
        appInfo.screenDensity = json.optInt(StringDecoder.decode(""));
        appInfo.statusBarHeight = json.optInt(StringDecoder.decode(""));
        appInfo.orientation = json.optInt(StringDecoder.decode(""));
        appInfo.appCode = json.optInt(StringDecoder.decode(""));
    }

    private static JSONObject toJson(AppInfoHandler.AppInfo appInfo, JSONObject json) {
        // When the caller passes an object, keys are added to it in place and that same instance
        // is returned. A key already in it that matches a skipped field is left as it was, not
        // removed.
        JSONObject result = json == null ? new JSONObject() : json;
        String sdkVersion = appInfo.sdkVersion;
        // Strings are written only when non-null and non-empty. A field read from a missing, empty
        // or JSON-null value therefore produces no key, and re-reading the output gives the same
        // empty string.
        if (sdkVersion != null && !sdkVersion.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), appInfo.sdkVersion);
        }
        int sdkVersionCode = appInfo.sdkVersionCode;
        // Ints are written only when non-zero. A model with sdkVersionCode 0 emits no key, and
        // parsing that output yields 0 again through optInt.
        if (sdkVersionCode != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), sdkVersionCode);
        }
        String osVersion = appInfo.osVersion;
        if (osVersion != null && !osVersion.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), appInfo.osVersion);
        }
        int osType = appInfo.osType;
        if (osType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), osType);
        }
        int osApiLevel = appInfo.osApiLevel;
        if (osApiLevel != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), osApiLevel);
        }
        String appVersion = appInfo.appVersion;
        if (appVersion != null && !appVersion.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), appInfo.appVersion);
        }
        String appName = appInfo.appName;
        if (appName != null && !appName.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), appInfo.appName);
        }
        String appId = appInfo.appId;
        if (appId != null && !appId.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), appInfo.appId);
        }
        String deviceBrand = appInfo.deviceBrand;
        if (deviceBrand != null && !deviceBrand.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), appInfo.deviceBrand);
        }
        String deviceManufacturer = appInfo.deviceManufacturer;
        if (deviceManufacturer != null && !deviceManufacturer.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), appInfo.deviceManufacturer);
        }
        String model = appInfo.model;
        if (model != null && !model.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), appInfo.model);
        }
        String deviceId = appInfo.deviceId;
        if (deviceId != null && !deviceId.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), appInfo.deviceId);
        }
        int networkType = appInfo.networkType;
        if (networkType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), networkType);
        }
        String imei = appInfo.imei;
        if (imei != null && !imei.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), appInfo.imei);
        }
        int screenWidth = appInfo.screenWidth;
        if (screenWidth != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), screenWidth);
        }
        String screenHeight = appInfo.screenHeight;
        if (screenHeight != null && !screenHeight.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), appInfo.screenHeight);
        }
        String language = appInfo.language;
        if (language != null && !language.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), appInfo.language);
        }
        int screenDensity = appInfo.screenDensity;
        if (screenDensity != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), screenDensity);
        }
        int statusBarHeight = appInfo.statusBarHeight;
        if (statusBarHeight != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), statusBarHeight);
        }
        int orientation = appInfo.orientation;
        if (orientation != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), orientation);
        }
        int appCode = appInfo.appCode;
        if (appCode != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), appCode);
        }
        // An all-default model throws nothing. The result is then just the passed object
        // unchanged, or a new empty one.
        return result;
    }
}
