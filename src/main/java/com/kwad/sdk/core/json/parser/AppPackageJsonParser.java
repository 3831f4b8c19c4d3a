/*
 * Copies an AppPackageInfo to and from a JSONObject, one JSON key per field, with each key name
 * taken from a StringDecoder.decode call. Reading fills every field from the object and falls back
 * to the org.json defaults for missing keys. Writing emits only fields that hold a non-default
 * value, so a field left at its default reads back to that same default. The two public methods
 * cast the generic model and delegate to the private static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.packageinfo.AppPackageInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class AppPackageJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // The cast throws ClassCastException if this parser is handed any JsonModel that is not an
        // AppPackageInfo.
        readFields((AppPackageInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        // Returns the caller's JSONObject with keys added, or a new one when null was passed.
        return writeFields((AppPackageInfo) jsonModel, json);
    }

    /**
     * A null json leaves the model untouched. Otherwise every field is assigned, so a key absent
     * from json resets that field to "", 0 or false instead of keeping its old value.
     */
    private static void readFields(AppPackageInfo appPackageInfo, JSONObject json) {
        if (json != null) {
            appPackageInfo.packageName = json.optString(StringDecoder.decode(""));
            // optString turns a JSON null into the text "null", so a JSON null and the literal
            // string "null" both end up as "". For example, {key: null} gives packageName ""
            // rather than "null".
            if (JSONObject.NULL.toString().equals(appPackageInfo.packageName)) {
                appPackageInfo.packageName = "";
            }
            appPackageInfo.downloadUrl = json.optString(StringDecoder.decode(""));
            if (JSONObject.NULL.toString().equals(appPackageInfo.downloadUrl)) {
                appPackageInfo.downloadUrl = "";
            }
            appPackageInfo.fileMd5 = json.optString(StringDecoder.decode(""));
            if (JSONObject.NULL.toString().equals(appPackageInfo.fileMd5)) {
                appPackageInfo.fileMd5 = "";
            }
            appPackageInfo.packageUrl = json.optString(StringDecoder.decode(""));
            if (JSONObject.NULL.toString().equals(appPackageInfo.packageUrl)) {
                appPackageInfo.packageUrl = "";
            }
            appPackageInfo.version = json.optString(StringDecoder.decode(""));
            if (JSONObject.NULL.toString().equals(appPackageInfo.version)) {
                appPackageInfo.version = "";
            }
            appPackageInfo.apkMd5 = json.optString(StringDecoder.decode(""));
            if (JSONObject.NULL.toString().equals(appPackageInfo.apkMd5)) {
                appPackageInfo.apkMd5 = "";
            }
            // optInt yields 0 when the key is missing or its value cannot be coerced to a number.
            appPackageInfo.loadType = json.optInt(StringDecoder.decode(""));
            appPackageInfo.packageType = json.optInt(StringDecoder.decode(""));
            // optBoolean yields false for a missing key or a value that is not a boolean and not
            // the text "true" or "false".
            appPackageInfo.autoInstall = json.optBoolean(StringDecoder.decode(""));
        }
    }

    private static JSONObject writeFields(AppPackageInfo appPackageInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Null and empty strings are skipped, matching the "" that readFields produces for absent
        // or null keys.
        if (!(appPackageInfo.packageName == null || appPackageInfo.packageName.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), appPackageInfo.packageName);
        }
        if (!(appPackageInfo.downloadUrl == null || appPackageInfo.downloadUrl.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), appPackageInfo.downloadUrl);
        }
        if (!(appPackageInfo.fileMd5 == null || appPackageInfo.fileMd5.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), appPackageInfo.fileMd5);
        }
        if (!(appPackageInfo.packageUrl == null || appPackageInfo.packageUrl.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), appPackageInfo.packageUrl);
        }
        if (!(appPackageInfo.version == null || appPackageInfo.version.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), appPackageInfo.version);
        }
        if (!(appPackageInfo.apkMd5 == null || appPackageInfo.apkMd5.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), appPackageInfo.apkMd5);
        }
        // A zero loadType writes no key. Reading that object back calls optInt on a missing key,
        // which gives 0 again, so the value survives the round trip.
        if (appPackageInfo.loadType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), appPackageInfo.loadType);
        }
        if (appPackageInfo.packageType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), appPackageInfo.packageType);
        }
        // Only true is written; false is left out and reads back as false.
        if (appPackageInfo.autoInstall) {
            JsonUtils.putValue(json, StringDecoder.decode(""), appPackageInfo.autoInstall);
        }
        return json;
    }
}
