/*
 * Converts RangerData between JSON and its start time, URL list, RangerInfo items, duration, ratio
 * and RangerRule list. Each nested entry is built by creating the element and calling its own
 * parseJson, so item and rule parsing lives in those classes. Reading replaces all three lists
 * with fresh ones, so a missing array key yields an empty list, neither null nor the previous
 * contents. Writing always emits the lists and skips numeric fields that are zero.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.ranger.RangerData;
import com.kwad.sdk.ranger.rule.RangerRule;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RangerInfoConverter implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        fromJson((RangerData) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((RangerData) model, json);
    }

    private static void fromJson(RangerData rangerData, JSONObject json) {
        if (json == null) {
            return;
        }
        rangerData.startTime = json.optLong(StringDecoder.decode(""));
        // Assigned before the array check, so earlier contents are dropped even when the key is
        // absent.
        rangerData.urls = new ArrayList();
        JSONArray urlsArray = json.optJSONArray(StringDecoder.decode(""));
        if (urlsArray != null) {
            for (int i = 0; i < urlsArray.length(); i++) {
                // Each element must be a string; any other element, a JSON null included, makes
                // the cast throw ClassCastException.
                rangerData.urls.add((String) urlsArray.opt(i));
            }
        }
        rangerData.items = new ArrayList();
        JSONArray itemsArray = json.optJSONArray(StringDecoder.decode(""));
        if (itemsArray != null) {
            for (int i2 = 0; i2 < itemsArray.length(); i2++) {
                RangerData.RangerInfo rangerInfo = new RangerData.RangerInfo();
                // optJSONObject returns null for an element that is not an object, and that null
                // is what parseJson receives; the entry is still added.
                rangerInfo.parseJson(itemsArray.optJSONObject(i2));
                rangerData.items.add(rangerInfo);
            }
        }
        rangerData.duration = json.optLong(StringDecoder.decode(""));
        // optDouble falls back to NaN, not 0, when the key is missing or not numeric.
        rangerData.ratio = json.optDouble(StringDecoder.decode(""));
        rangerData.rules = new ArrayList();
        JSONArray rulesArray = json.optJSONArray(StringDecoder.decode(""));
        if (rulesArray != null) {
            for (int i3 = 0; i3 < rulesArray.length(); i3++) {
                RangerRule rangerRule = new RangerRule();
                rangerRule.parseJson(rulesArray.optJSONObject(i3));
                rangerData.rules.add(rangerRule);
            }
        }
    }

    private static JSONObject toJson(RangerData rangerData, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (rangerData.startTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), rangerData.startTime);
        }
        // The lists are written with no null or emptiness check, unlike the numeric fields around
        // them.
        JsonUtils.putValue(json, StringDecoder.decode(""), rangerData.urls);
        JsonUtils.putValue(json, StringDecoder.decode(""), rangerData.items);
        if (rangerData.duration != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), rangerData.duration);
        }
        if (rangerData.ratio != 0.0d) {
            JsonUtils.putValue(json, StringDecoder.decode(""), rangerData.ratio);
        }
        JsonUtils.putValue(json, StringDecoder.decode(""), rangerData.rules);
        return json;
    }
}
