/*
 * Converts a fullscreen countdown model to and from JSON. parseJson and toJson cast the generic
 * model and delegate to the two private helpers. The helpers read or write a duration and a
 * status, each under a key produced at run time by StringDecoder.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonHelper;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class FullscreenCountdownJsonParser
        implements JsonParser {
    private static void readFromJson(com.kwad.components.ad.fullscreen.model.FullscreenCountdown countdown, JSONObject json) {
        // A null JSON object leaves the model's fields unchanged.
        if (json == null) {
            return;
        }
        countdown.duration = json.optLong(StringDecoder.decode(""));
        countdown.status = json.optInt(StringDecoder.decode(""));
    }

    private static JSONObject writeToJson(com.kwad.components.ad.fullscreen.model.FullscreenCountdown countdown, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // A zero field is left out of the output. On reading, optLong and optInt give 0 for an
        // absent key, so that field comes back unchanged.
        if (countdown.duration != 0) {
            JsonHelper.putValue(json, StringDecoder.decode(""), countdown.duration);
        }
        if (countdown.status != 0) {
            JsonHelper.putValue(json, StringDecoder.decode(""), countdown.status);
        }
        return json;
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readFromJson((com.kwad.components.ad.fullscreen.model.FullscreenCountdown) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model,
            JSONObject json) {
        return writeToJson((com.kwad.components.ad.fullscreen.model.FullscreenCountdown) model, json);
    }
}
