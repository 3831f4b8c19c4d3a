/*
 * Copies a DeviceInfoHandler.DeviceInfo to and from a flat JSONObject, one key per field, each key
 * taken from StringDecoder.decode. parseJson casts the model and passes it to readFields, which
 * assigns every field from the object. toJson casts and passes it to writeFields, which adds only
 * fields whose value differs from the read defaults. Both sides use the same defaults, 0 for ints,
 * false for the boolean and empty for strings, so a skipped field reads back as what it held,
 * except that a null string returns as empty.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.webview.bridge.DeviceInfoHandler;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class DeviceAppInfoParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        // Any model that is not a DeviceInfo makes this cast throw ClassCastException before any
        // field is touched.
        readFields((DeviceInfoHandler.DeviceInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((DeviceInfoHandler.DeviceInfo) model, json);
    }

    /**
     * Every field is assigned on each call, so a key missing from json resets that field to 0,
     * false or empty instead of keeping its earlier value; only a null json leaves the model
     * unchanged.
     */
    private static void readFields(DeviceInfoHandler.DeviceInfo deviceInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // optString gives empty for a missing key but the text null for a JSON null value, so the
        // check against JSONObject.NULL.toString() maps that case to empty; a real string spelled
        // null is emptied too.
        deviceInfo.sdkType = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(deviceInfo.sdkType)) {
            deviceInfo.sdkType = "";
        }
        // optInt gives 0 for a missing key, a JSON null or a value it cannot convert; numeric text
        // such as "12" becomes 12 and a double such as 3.9 is truncated to 3.
        deviceInfo.sdkVersionCode = json.optInt(StringDecoder.decode(""));
        deviceInfo.sdkVersion = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(deviceInfo.sdkVersion)) {
            deviceInfo.sdkVersion = "";
        }
        // apiVersion and apiVersionCode come from separate keys and are stored independently, with
        // no check that they agree.
        deviceInfo.apiVersion = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(deviceInfo.apiVersion)) {
            deviceInfo.apiVersion = "";
        }
        deviceInfo.apiVersionCode = json.optInt(StringDecoder.decode(""));
        deviceInfo.osType = json.optInt(StringDecoder.decode(""));
        deviceInfo.appVersion = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(deviceInfo.appVersion)) {
            deviceInfo.appVersion = "";
        }
        deviceInfo.appName = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(deviceInfo.appName)) {
            deviceInfo.appName = "";
        }
        deviceInfo.appId = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(deviceInfo.appId)) {
            deviceInfo.appId = "";
        }
        deviceInfo.sdkChannel = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(deviceInfo.sdkChannel)) {
            deviceInfo.sdkChannel = "";
        }
        deviceInfo.timezone = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(deviceInfo.timezone)) {
            deviceInfo.timezone = "";
        }
        deviceInfo.userId = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(deviceInfo.userId)) {
            deviceInfo.userId = "";
        }
        deviceInfo.networkType = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(deviceInfo.networkType)) {
            deviceInfo.networkType = "";
        }
        deviceInfo.deviceBrand = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(deviceInfo.deviceBrand)) {
            deviceInfo.deviceBrand = "";
        }
        deviceInfo.model = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(deviceInfo.model)) {
            deviceInfo.model = "";
        }
        deviceInfo.manufacturer = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(deviceInfo.manufacturer)) {
            deviceInfo.manufacturer = "";
        }
        // Int fields need no null-to-empty step, because optInt already turns a JSON null into 0.
        deviceInfo.platform = json.optInt(StringDecoder.decode(""));
        deviceInfo.osVersion = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(deviceInfo.osVersion)) {
            deviceInfo.osVersion = "";
        }
        deviceInfo.apiLevel = json.optInt(StringDecoder.decode(""));
        deviceInfo.language = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(deviceInfo.language)) {
            deviceInfo.language = "";
        }
        deviceInfo.locale = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(deviceInfo.locale)) {
            deviceInfo.locale = "";
        }
        deviceInfo.deviceId = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(deviceInfo.deviceId)) {
            deviceInfo.deviceId = "";
        }
        // optBoolean accepts a JSON boolean or the text true or false in any letter case; anything
        // else, including a missing key, yields false.
        deviceInfo.isExternal = json.optBoolean(StringDecoder.decode(""));
        // Width and height are read from separate keys, so json carrying only the width leaves
        // screenHeight at 0.
        deviceInfo.screenWidth = json.optInt(StringDecoder.decode(""));
        deviceInfo.screenHeight = json.optInt(StringDecoder.decode(""));
        // The identifier strings imei, oaid, androidId and serialNumber follow the same rule, so
        // an absent identifier and one sent as JSON null both end up empty and cannot be told
        // apart after parsing.
        deviceInfo.imei = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(deviceInfo.imei)) {
            deviceInfo.imei = "";
        }
        deviceInfo.oaid = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(deviceInfo.oaid)) {
            deviceInfo.oaid = "";
        }
        deviceInfo.androidId = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(deviceInfo.androidId)) {
            deviceInfo.androidId = "";
        }
        deviceInfo.serialNumber = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(deviceInfo.serialNumber)) {
            deviceInfo.serialNumber = "";
        }
        deviceInfo.statusBarHeight = json.optInt(StringDecoder.decode(""));
        deviceInfo.navBarHeight = json.optInt(StringDecoder.decode(""));
        // channel comes from a different key than sdkChannel read earlier; the two fields are
        // filled independently.
        deviceInfo.channel = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(deviceInfo.channel)) {
            deviceInfo.channel = "";
        }
    }

    /**
     * Adds keys to the caller's object, or to a new one when json is null; keys already in json
     * that match none of these fields stay as they are.
     */
    private static JSONObject writeFields(DeviceInfoHandler.DeviceInfo deviceInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Strings are written only when non-null and non-empty, so an empty sdkType adds no key at
        // all, and parsing that output sets sdkType back to empty.
        if (deviceInfo.sdkType != null && !deviceInfo.sdkType.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), deviceInfo.sdkType);
        }
        // Ints are skipped when 0: with sdkVersionCode 0 no key is written, and optInt then reads
        // 0 back, so the value survives a round trip.
        if (deviceInfo.sdkVersionCode != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), deviceInfo.sdkVersionCode);
        }
        if (deviceInfo.sdkVersion != null && !deviceInfo.sdkVersion.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), deviceInfo.sdkVersion);
        }
        if (deviceInfo.apiVersion != null && !deviceInfo.apiVersion.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), deviceInfo.apiVersion);
        }
        if (deviceInfo.apiVersionCode != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), deviceInfo.apiVersionCode);
        }
        if (deviceInfo.osType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), deviceInfo.osType);
        }
        if (deviceInfo.appVersion != null && !deviceInfo.appVersion.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), deviceInfo.appVersion);
        }
        if (deviceInfo.appName != null && !deviceInfo.appName.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), deviceInfo.appName);
        }
        if (deviceInfo.appId != null && !deviceInfo.appId.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), deviceInfo.appId);
        }
        if (deviceInfo.sdkChannel != null && !deviceInfo.sdkChannel.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), deviceInfo.sdkChannel);
        }
        if (deviceInfo.timezone != null && !deviceInfo.timezone.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), deviceInfo.timezone);
        }
        if (deviceInfo.userId != null && !deviceInfo.userId.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), deviceInfo.userId);
        }
        if (deviceInfo.networkType != null && !deviceInfo.networkType.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), deviceInfo.networkType);
        }
        if (deviceInfo.deviceBrand != null && !deviceInfo.deviceBrand.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), deviceInfo.deviceBrand);
        }
        if (deviceInfo.model != null && !deviceInfo.model.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), deviceInfo.model);
        }
        if (deviceInfo.manufacturer != null && !deviceInfo.manufacturer.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), deviceInfo.manufacturer);
        }
        if (deviceInfo.platform != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), deviceInfo.platform);
        }
        if (deviceInfo.osVersion != null && !deviceInfo.osVersion.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), deviceInfo.osVersion);
        }
        if (deviceInfo.apiLevel != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), deviceInfo.apiLevel);
        }
        if (deviceInfo.language != null && !deviceInfo.language.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), deviceInfo.language);
        }
        if (deviceInfo.locale != null && !deviceInfo.locale.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), deviceInfo.locale);
        }
        if (deviceInfo.deviceId != null && !deviceInfo.deviceId.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), deviceInfo.deviceId);
        }
        // Only true is written; false is the optBoolean default, so leaving the key out reads back
        // as the same value.
        if (deviceInfo.isExternal) {
            JsonUtils.putValue(json, StringDecoder.decode(""), deviceInfo.isExternal);
        }
        // Each dimension is tested on its own: width 1080 with height 0 writes only the width key.
        if (deviceInfo.screenWidth != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), deviceInfo.screenWidth);
        }
        if (deviceInfo.screenHeight != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), deviceInfo.screenHeight);
        }
        // Identifiers use the same non-empty test; a field holding the text null is written as it
        // is but comes back empty through readFields.
        if (deviceInfo.imei != null && !deviceInfo.imei.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), deviceInfo.imei);
        }
        if (deviceInfo.oaid != null && !deviceInfo.oaid.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), deviceInfo.oaid);
        }
        if (deviceInfo.androidId != null && !deviceInfo.androidId.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), deviceInfo.androidId);
        }
        if (deviceInfo.serialNumber != null && !deviceInfo.serialNumber.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), deviceInfo.serialNumber);
        }
        if (deviceInfo.statusBarHeight != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), deviceInfo.statusBarHeight);
        }
        if (deviceInfo.navBarHeight != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), deviceInfo.navBarHeight);
        }
        if (deviceInfo.channel != null && !deviceInfo.channel.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), deviceInfo.channel);
        }
        // Returns the object that was filled, which is the caller's own instance whenever one was
        // passed in.
        return json;
    }
}
