/*
 * Maps an ad's callback-strategy record to and from a JSONObject: parseJson and toJson cast the
 * generic model and hand it to a private static reader or writer. Reading copies two integer
 * timings and two boolean switches. Writing always emits both timings but emits a switch only when
 * it is true, so a false switch and a missing key both read back as false.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class CallBackStrategyParser implements com.kwad.sdk.core.JsonParser {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // The cast throws ClassCastException if a model of any other type is passed in.
        readStrategy((AdInfo.CallBackStrategyInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeStrategy((AdInfo.CallBackStrategyInfo) jsonModel, json);
    }

    /**
     * A null object leaves every field unchanged; otherwise all four fields are overwritten, and
     * missing keys take the fallback values.
     */
    private static void readStrategy(AdInfo.CallBackStrategyInfo callBackStrategyInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // Defaults are decoded and parsed at runtime
        callBackStrategyInfo.impressionCheckMs = json.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
        callBackStrategyInfo.callBackAdvanceMs = json.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
        // optBoolean yields false when the key is absent or its value cannot be read as a boolean.
        callBackStrategyInfo.serverCheckSwitch = json.optBoolean(StringDecoder.decode(""));
        callBackStrategyInfo.rewardAdvanceSwitch = json.optBoolean(StringDecoder.decode(""));
    }

    /**
     * With a null argument a fresh object is created and returned; otherwise entries are added to
     * the caller's object and that same object is returned.
     */
    private static JSONObject writeStrategy(AdInfo.CallBackStrategyInfo callBackStrategyInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Timings are written unconditionally, zero included, unlike the switches below.
        com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), callBackStrategyInfo.impressionCheckMs);
        com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), callBackStrategyInfo.callBackAdvanceMs);
        if (callBackStrategyInfo.serverCheckSwitch) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), callBackStrategyInfo.serverCheckSwitch);
        }
        if (callBackStrategyInfo.rewardAdvanceSwitch) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), callBackStrategyInfo.rewardAdvanceSwitch);
        }
        return json;
    }
}
