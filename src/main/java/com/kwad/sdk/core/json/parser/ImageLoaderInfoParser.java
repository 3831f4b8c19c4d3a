/*
 * Converts the counters and duration of an ImageLoaderInfo to and from JSON through the JsonParser
 * interface. The read helper copies three ints and one double. The write helper adds each value
 * only when it is non-zero, and parseJson and toJson just cast and forward.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.imageloader.ImageLoaderInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class ImageLoaderInfoParser implements JsonParser {
    private static void readImageLoaderInfo(ImageLoaderInfo imageLoaderInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        imageLoaderInfo.totalCount = jSONObject.optInt(StringDecoder.decode(""));
        imageLoaderInfo.failedCount = jSONObject.optInt(StringDecoder.decode(""));
        imageLoaderInfo.successCount = jSONObject.optInt(StringDecoder.decode(""));
        // optDouble yields NaN, not 0, when the key is missing or not numeric, so duration can
        // come back as NaN.
        imageLoaderInfo.duration = jSONObject.optDouble(StringDecoder
                .decode(""));
    }

    /**
     * Counts of 0 are left out; reading them back through optInt restores 0.
     */
    private static JSONObject writeImageLoaderInfo(ImageLoaderInfo imageLoaderInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (imageLoaderInfo.totalCount != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), imageLoaderInfo.totalCount);
        }
        if (imageLoaderInfo.failedCount != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), imageLoaderInfo.failedCount);
        }
        if (imageLoaderInfo.successCount != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), imageLoaderInfo.successCount);
        }
        // NaN compares unequal to 0.0, so a NaN duration still reaches putValue; only an exact 0.0
        // is skipped.
        if (imageLoaderInfo.duration != 0.0d) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), imageLoaderInfo.duration);
        }
        return jSONObject;
    }

    /**
     * Throws ClassCastException if the model is not an ImageLoaderInfo.
     */
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readImageLoaderInfo((ImageLoaderInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeImageLoaderInfo((ImageLoaderInfo) jsonModel, jSONObject);
    }
}
