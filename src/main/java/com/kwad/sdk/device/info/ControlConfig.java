/*
 * JSON model holding two integer limits, both -1 when unset or absent from parsed JSON.
 * getInstance returns null when the HttpDnsService control-config switch is off, and otherwise
 * returns what DeviceConfigProvider.getControlConfig supplies. parseJson and toJson read and write
 * the two values under decoded keys, then call the BaseJsonParse hooks.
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

public final class ControlConfig extends BaseJsonParse implements JsonModel {
    public int primaryLimit;
    public int secondaryLimit;

    public ControlConfig() {
        this.primaryLimit = -1;
        this.secondaryLimit = -1;
    }

    /**
     * The static synchronized modifier and the inner block both lock ControlConfig.class, so calls
     * are serialized on one monitor.
     */
    public static synchronized ControlConfig getInstance() {
        synchronized (ControlConfig.class) {
            if (!ServiceProvider.get(HttpDnsService.class).isControlConfigEnabled()) {
                return null;
            }
            return DeviceConfigProvider.getControlConfig();
        }
    }

    private void parseFields(ControlConfig controlConfig, JSONObject jSONObject) {
        // A null object leaves both limits at their current values, -1 for a fresh instance.
        if (jSONObject == null) {
            return;
        }
        // The -1 fallback keeps the unset marker when the key is missing or its value cannot be
        // read as a number.
        controlConfig.primaryLimit = jSONObject.optInt(StringDecoder.decode(""), -1);
        controlConfig.secondaryLimit = jSONObject.optInt(StringDecoder.decode(""), -1);
        super.afterToJson(jSONObject);
    }

    private static JSONObject writeFields(ControlConfig controlConfig, JSONObject jSONObject) {
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), controlConfig.primaryLimit);
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), controlConfig.secondaryLimit);
        return jSONObject;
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
}
