/*
 * Collects seven device-setting flags as integer codes for JSON reporting: 0 until set, 1 for true
 * and 2 for false, via toStatusCode. The constructor fills only adbStatus, reading an integer from
 * Settings.Secure under a decoded name. Five other flags are filled through public setters.
 * installStatus has no setter, so only parseJson can change it from 0. parseJson restores all
 * seven values, and a missing key becomes 0.
 */
package com.kwad.sdk.device.info;

import android.content.Context;
import android.provider.Settings;

import androidx.annotation.Nullable;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.json.BaseJsonParse;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

/**
 * 系统设置信息类
 */
public final class SystemSettingsInfo extends BaseJsonParse implements JsonModel {
    /**
     * Each status field holds 0 until set, 1 when the condition is true and 2 when it is false.
     */
    public int accessibilityStatus;
    public int usageStatsStatus;
    public int notificationStatus;
    public int installStatus;
    public int adbStatus;
    public int wifiStatus;
    public int mockLocationStatus;

    public SystemSettingsInfo(Context context) {
        accessibilityStatus = 0;
        notificationStatus = 0;
        usageStatsStatus = 0;
        installStatus = 0;
        adbStatus = 0;
        wifiStatus = 0;
        mockLocationStatus = 0;

        // A null context skips the read and leaves adbStatus at 0. A stored value above 0 gives 1,
        // while a value of 0 or a missing setting (default 0) gives 2.
        if (context != null) {
            setAdbStatus(Settings.Secure.getInt(context.getContentResolver(), StringDecoder.decode(""), 0) > 0);
        }
    }

    private void parseFields(SystemSettingsInfo systemSettingsInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optInt without a fallback yields 0 for a missing key, which matches the constructor's
        // unset value.
        systemSettingsInfo.accessibilityStatus = jSONObject.optInt(StringDecoder.decode(""));
        systemSettingsInfo.notificationStatus = jSONObject.optInt(StringDecoder.decode(""));
        systemSettingsInfo.usageStatsStatus = jSONObject.optInt(StringDecoder.decode(""));
        systemSettingsInfo.installStatus = jSONObject.optInt(StringDecoder.decode(""));
        systemSettingsInfo.adbStatus = jSONObject.optInt(StringDecoder.decode(""));
        systemSettingsInfo.wifiStatus = jSONObject.optInt(StringDecoder.decode(""));
        systemSettingsInfo.mockLocationStatus = jSONObject.optInt(StringDecoder.decode(""));
        super.afterParseJson(jSONObject);
    }

    private static JSONObject writeFields(SystemSettingsInfo systemSettingsInfo, JSONObject jSONObject) {
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), systemSettingsInfo.accessibilityStatus);
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), systemSettingsInfo.notificationStatus);
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), systemSettingsInfo.usageStatsStatus);
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), systemSettingsInfo.installStatus);
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), systemSettingsInfo.adbStatus);
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), systemSettingsInfo.wifiStatus);
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), systemSettingsInfo.mockLocationStatus);
        return jSONObject;
    }

    private void setAdbStatus(boolean z) {
        this.adbStatus = toStatusCode(z);
    }

    public final void setAccessibilityStatus(boolean z) {
        this.accessibilityStatus = toStatusCode(z);
    }

    public final void setNotificationStatus(boolean z) {
        this.notificationStatus = toStatusCode(z);
    }

    public final void setUsageStatsStatus(boolean z) {
        this.usageStatsStatus = toStatusCode(z);
    }

    public final void setWifiStatus(boolean z) {
        this.wifiStatus = toStatusCode(z);
    }

    public final void setMockLocationStatus(boolean z) {
        this.mockLocationStatus = toStatusCode(z);
    }

    @Override
    public final void parseJson(@Nullable JSONObject jSONObject) {
        parseFields(this, jSONObject);
        afterParseJson(jSONObject);
    }

    @Override
    public final JSONObject toJson() {
        JSONObject writeFields = writeFields(this, new JSONObject());
        afterToJson(writeFields);
        return writeFields;
    }

    /**
     * Maps true to 1 and false to 2 so that 0 stays free to mean never set; for example,
     * setWifiStatus(false) stores 2.
     */
    private static int toStatusCode(boolean z) {
        return z ? 1 : 2;
    }
}
