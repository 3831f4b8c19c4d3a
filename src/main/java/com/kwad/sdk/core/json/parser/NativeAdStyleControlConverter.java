/*
 * Reads and writes the one boolean enableShake of StatusInfo.NativeAdStyleControl. parseJson
 * overwrites it on every call with a non-null json, and toJson writes it only when it is true.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.request.model.StatusInfo;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class NativeAdStyleControlConverter implements JsonParser {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        StatusInfo.NativeAdStyleControl nativeAdStyleControl = (StatusInfo.NativeAdStyleControl) jsonModel;
        if (json == null) {
            return;
        }
        // A missing key or an unconvertible value gives false.
        nativeAdStyleControl.enableShake = json.optBoolean(StringDecoder.decode(""));
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        JSONObject result;
        StatusInfo.NativeAdStyleControl nativeAdStyleControl = (StatusInfo.NativeAdStyleControl) jsonModel;
        // A caller-supplied object is mutated and returned instead of a copy.
        if (json == null) {
            result = new JSONObject();
        } else {
            result = json;
        }
        // A false value is not written, so readers see the key as absent and parse false again.
        if (nativeAdStyleControl.enableShake) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), nativeAdStyleControl.enableShake);
        }
        return result;
    }
}
