/*
 * Converts a SplashSkipViewModel's skipSecond count to and from JSON. parseJson and toJson cast
 * the model and call the static helpers. The reader leaves the model untouched for null input, and
 * the writer creates an object when none is passed.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.splashscreen.local.SplashSkipViewModel;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class SplashSkipViewModelParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readFields((SplashSkipViewModel) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((SplashSkipViewModel) model, json);
    }

    private static void readFields(SplashSkipViewModel splashSkipViewModel, JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing or non-numeric value sets skipSecond to 0 rather than keeping its previous
        // value.
        splashSkipViewModel.skipSecond = json.optInt(StringDecoder.decode(""));
    }

    private static JSONObject writeFields(SplashSkipViewModel splashSkipViewModel, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Zero is omitted, and readFields maps a missing key back to 0, so both cases round-trip
        // alike.
        if (splashSkipViewModel.skipSecond != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), splashSkipViewModel.skipSecond);
        }
        return json;
    }
}
