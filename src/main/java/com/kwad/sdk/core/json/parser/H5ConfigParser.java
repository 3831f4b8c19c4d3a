/*
 * Converts an AdInfo.H5Config between its fields and a JSONObject: three ints, one string and one
 * boolean, each under a key from StringDecoder.decode. parseJson reads them all with 0, empty and
 * false as defaults. toJson writes only those that differ from these defaults, so writing then
 * reading gives back the same values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class H5ConfigParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readFields((AdInfo.H5Config) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((AdInfo.H5Config) model, json);
    }

    private static void readFields(AdInfo.H5Config h5Config, JSONObject json) {
        if (json == null) {
            return;
        }
        h5Config.apiMisTouch = json.optInt(StringDecoder.decode(""));
        h5Config.apiAdTag = json.optInt(StringDecoder.decode(""));
        h5Config.apiBreathLamp = json.optInt(StringDecoder.decode(""));
        h5Config.tagTip = json.optString(StringDecoder.decode(""));
        // A JSON null for tagTip arrives from optString as the text null and is replaced by empty.
        if (JSONObject.NULL.toString().equals(h5Config.tagTip)) {
            h5Config.tagTip = "";
        }
        // A missing or non-boolean value leaves the switch false.
        h5Config.aggregateMiddlePageShowPathSwitch = json.optBoolean(StringDecoder.decode(""));
    }

    private static JSONObject writeFields(AdInfo.H5Config h5Config, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // An apiMisTouch of 0 is left out; readFields turns the missing key back into 0.
        if (h5Config.apiMisTouch != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), h5Config.apiMisTouch);
        }
        if (h5Config.apiAdTag != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), h5Config.apiAdTag);
        }
        if (h5Config.apiBreathLamp != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), h5Config.apiBreathLamp);
        }
        if (h5Config.tagTip != null && !h5Config.tagTip.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), h5Config.tagTip);
        }
        // Only a true switch is emitted, since false is what reading an absent key yields.
        if (h5Config.aggregateMiddlePageShowPathSwitch) {
            JsonUtils.putValue(json, StringDecoder.decode(""), h5Config.aggregateMiddlePageShowPathSwitch);
        }
        return json;
    }
}
