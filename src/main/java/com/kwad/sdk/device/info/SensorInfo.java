/*
 * JSON model for one sensor reading: a type, a list of float values and a timestamp. toJson writes
 * the type and timestamp through writeFields. The overridden afterToJson then adds the values list
 * under its own decoded key. parseJson reads back only the type and timestamp.
 */
package com.kwad.sdk.device.info;

import androidx.annotation.Nullable;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.json.BaseJsonParse;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/*
 * 传感器信息类
 */
public final class SensorInfo extends BaseJsonParse implements JsonModel {
    public int sensorType;
    public List<Float> values;
    public long timestamp;

    public SensorInfo() {
        // -1 marks an unset type; parsing JSON that lacks the key gives 0 instead, because
        // parseFields uses optInt without a fallback.
        this.sensorType = -1;
        this.values = new ArrayList<>();
        this.timestamp = 0L;
    }

    private void parseFields(SensorInfo sensorInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        sensorInfo.sensorType = jSONObject.optInt(StringDecoder.decode(""));
        sensorInfo.timestamp = jSONObject.optLong(StringDecoder.decode(""));
        super.afterToJson(jSONObject);
    }

    private static JSONObject writeFields(SensorInfo sensorInfo, JSONObject jSONObject) {
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), sensorInfo.sensorType);
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), sensorInfo.timestamp);
        return jSONObject;
    }

    @Override
    public final void afterToJson(JSONObject jSONObject) {
        super.afterToJson(jSONObject);
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), this.values);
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
