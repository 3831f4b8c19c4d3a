/*
 * Holds CPU, memory and storage levels and converts them to and from JSON. getInstance returns
 * null when the HttpDnsService in ServiceProvider switches device info off. Otherwise it returns
 * levels freshly measured by DeviceConfigProvider. parseJson and toJson go through private helpers
 * whose JSON keys come from StringDecoder.
 */
package com.kwad.sdk.device.info;

import androidx.annotation.Nullable;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.json.BaseJsonParse;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.HttpDnsService;
import com.kwad.sdk.utils.DeviceConfigProvider;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class DeviceLevels extends BaseJsonParse implements JsonModel {
    public int cpuLevel;
    public int memLevel;
    public int storageLevel;

    /**
     * The values are stored as given; DeviceConfigProvider passes the core count and the memory
     * and storage sizes in whole GiB.
     */
    public DeviceLevels(int cpuLevel, int memLevel, int storageLevel) {
        this.cpuLevel = cpuLevel;
        this.memLevel = memLevel;
        this.storageLevel = storageLevel;
    }

    /**
     * Each enabled call measures the device again and returns a new object; nothing is cached.
     */
    public static synchronized DeviceLevels getInstance() {
        synchronized (DeviceLevels.class) {
            if (!ServiceProvider.get(HttpDnsService.class).isDeviceInfoEnabled()) {
                return null;
            }
            return DeviceConfigProvider.getDeviceConfig();
        }
    }

    /**
     * A null object leaves the fields unchanged. A missing or non-numeric key sets that level to
     * -1.
     */
    private static void parseFields(DeviceLevels levels, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        levels.cpuLevel = jSONObject.optInt(StringDecoder.decode(""), -1);
        levels.memLevel = jSONObject.optInt(StringDecoder.decode(""), -1);
        levels.storageLevel = jSONObject.optInt(StringDecoder.decode(""), -1);
    }

    private static JSONObject writeFields(DeviceLevels levels, JSONObject jSONObject) {
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), levels.cpuLevel);
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), levels.memLevel);
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), levels.storageLevel);
        return jSONObject;
    }

    @Override
    public final void parseJson(@Nullable JSONObject jSONObject) {
        parseFields(this, jSONObject);
        // afterParseJson runs only after the fields are set, and it gets the same object, which
        // may be null.
        super.afterParseJson(jSONObject);
    }

    @Override
    public final JSONObject toJson() {
        // Each call writes into a new JSONObject, so repeated calls do not share state.
        return writeFields(this, new JSONObject());
    }
}
