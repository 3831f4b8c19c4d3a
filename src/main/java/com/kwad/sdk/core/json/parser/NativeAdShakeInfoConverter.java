/*
 * Converts AdInfo.NativeAdShakeInfo, an int acceleration and a boolean enableShake, to and from a
 * JSONObject. Missing values parse as 0 and false, and toJson leaves those defaults out.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class NativeAdShakeInfoConverter implements JsonParser {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        AdInfo.NativeAdShakeInfo nativeAdShakeInfo = (AdInfo.NativeAdShakeInfo) jsonModel;
        if (json == null) {
            return;
        }
        // optInt truncates a double such as 2.7 to 2 and converts numeric strings.
        nativeAdShakeInfo.acceleration = json.optInt(StringDecoder.decode(""));
        nativeAdShakeInfo.enableShake = json.optBoolean(StringDecoder.decode(""));
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        JSONObject result;
        AdInfo.NativeAdShakeInfo nativeAdShakeInfo = (AdInfo.NativeAdShakeInfo) jsonModel;
        // The supplied object, if any, is modified and returned.
        if (json == null) {
            result = new JSONObject();
        } else {
            result = json;
        }
        // Any non-zero value is written, negative ones too; 0 is dropped and parses back as 0.
        if (nativeAdShakeInfo.acceleration != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), nativeAdShakeInfo.acceleration);
        }
        if (nativeAdShakeInfo.enableShake) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), nativeAdShakeInfo.enableShake);
        }
        return result;
    }
}
