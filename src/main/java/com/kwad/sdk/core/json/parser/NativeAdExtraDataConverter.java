/*
 * Converts the three flat fields of NativeAdExtraDataImpl (one boolean and two ints) between the
 * model and a JSONObject. parseJson falls back to the org.json defaults, false and 0, for missing
 * or unconvertible keys. toJson skips exactly those defaults, so parsing its output gives back the
 * same values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.internal.api.NativeAdExtraDataImpl;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class NativeAdExtraDataConverter implements JsonParser {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        NativeAdExtraDataImpl nativeAdExtraDataImpl = (NativeAdExtraDataImpl) jsonModel;
        if (json == null) {
            return;
        }
        // optBoolean accepts true or the string "true". optInt also converts numeric strings, so
        // "2" becomes 2, and any other value becomes 0.
        nativeAdExtraDataImpl.enableShake = json.optBoolean(StringDecoder.decode(""));
        nativeAdExtraDataImpl.showLiveStatus = json.optInt(StringDecoder.decode(""));
        nativeAdExtraDataImpl.showLiveStyle = json.optInt(StringDecoder.decode(""));
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        JSONObject result;
        NativeAdExtraDataImpl nativeAdExtraDataImpl = (NativeAdExtraDataImpl) jsonModel;
        // When the caller passes an object, new keys are added to it and that same object is
        // returned.
        if (json == null) {
            result = new JSONObject();
        } else {
            result = json;
        }
        // Only non-default values are written. For example, showLiveStatus 0 produces no key, and
        // a later parse reads 0 back.
        if (nativeAdExtraDataImpl.enableShake) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), nativeAdExtraDataImpl.enableShake);
        }
        if (nativeAdExtraDataImpl.showLiveStatus != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), nativeAdExtraDataImpl.showLiveStatus);
        }
        if (nativeAdExtraDataImpl.showLiveStyle != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), nativeAdExtraDataImpl.showLiveStyle);
        }
        return result;
    }
}
