/*
 * Copies ActivityInfo's two integer fields between the model and a JSONObject in both directions.
 * parseJson and toJson only cast the model and hand it to the private reader or writer, so any
 * other JsonModel type throws ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.contentalliance.coupon.model.ActivityInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class ActivityInfoJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readFields((ActivityInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((ActivityInfo) model, json);
    }

    /**
     * A null json leaves the model unchanged. A key that is missing or not numeric makes optInt
     * store 0.
     */
    private static void readFields(ActivityInfo activityInfo, JSONObject json) {
        if (json != null) {
            activityInfo.actTypeId = json.optInt(StringDecoder.decode(""));
            activityInfo.sceneTypeId = json.optInt(StringDecoder.decode(""));
        }
    }

    private static JSONObject writeFields(ActivityInfo activityInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Zero is skipped on write, which matches the 0 that optInt returns for an absent key, so
        // a write followed by a read gives back the same two values.
        if (activityInfo.actTypeId != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), activityInfo.actTypeId);
        }
        if (activityInfo.sceneTypeId != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), activityInfo.sceneTypeId);
        }
        return json;
    }
}
