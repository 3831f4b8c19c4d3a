/*
 * Converts a StatusInfo.SplashStyleControl, which holds three boolean flags (disableShake,
 * disableRotate and disableSlide), to and from a JSONObject. parseJson and toJson cast the model
 * and call the private helpers. A missing flag reads as false, and only flags that are true are
 * written, so an all-false model produces an object with no entries from this parser.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.request.model.StatusInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

/**
 * Reads and writes {@link StatusInfo.SplashStyleControl} from and to JSON.
 */
public final class SplashStyleControlParser implements JsonParser {
    /**
     * On a null object, all three flags keep their current values.
     */
    private static void readSplashStyleControl(StatusInfo.SplashStyleControl splashStyleControl, JSONObject json) {
        if (json == null) {
            return;
        }
        // optBoolean returns false when the entry is missing or is not a boolean.
        splashStyleControl.disableShake = json.optBoolean(StringDecoder.decode(""));
        splashStyleControl.disableRotate = json.optBoolean(StringDecoder.decode(""));
        splashStyleControl.disableSlide = json.optBoolean(StringDecoder.decode(""));
    }

    private static JSONObject writeSplashStyleControl(StatusInfo.SplashStyleControl splashStyleControl, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Only true is written. Leaving out false is lossless here, because a missing entry reads
        // back as false.
        if (splashStyleControl.disableShake) {
            JsonUtils.putValue(json, StringDecoder.decode(""), splashStyleControl.disableShake);
        }
        if (splashStyleControl.disableRotate) {
            JsonUtils.putValue(json, StringDecoder.decode(""), splashStyleControl.disableRotate);
        }
        if (splashStyleControl.disableSlide) {
            JsonUtils.putValue(json, StringDecoder.decode(""), splashStyleControl.disableSlide);
        }
        return json;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // A model of another type makes this cast throw ClassCastException.
        readSplashStyleControl((StatusInfo.SplashStyleControl) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeSplashStyleControl((StatusInfo.SplashStyleControl) jsonModel, json);
    }
}
