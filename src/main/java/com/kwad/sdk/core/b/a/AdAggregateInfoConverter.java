/*
 * Converts AdInfo.AdAggregateInfo to and from JSON: one int and two string fields, each under a
 * key produced by StringDecoder.decode. Reading does nothing for null JSON. Writing fills the
 * given object, or a new one, and skips fields that hold 0, null or "". A value skipped on writing
 * reads back as 0 or "".
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.ConvertibleModel;
import com.kwad.sdk.core.ModelConverter;
import com.kwad.sdk.core.response.model.AdInfo;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class AdAggregateInfoConverter implements ModelConverter {
    @Override
    public final void readJson(ConvertibleModel model, JSONObject json) {
        a((AdInfo.AdAggregateInfo) model, json);
    }

    @Override
    public final JSONObject writeJson(ConvertibleModel model, JSONObject json) {
        return b((AdInfo.AdAggregateInfo) model, json);
    }

    private static void a(AdInfo.AdAggregateInfo adAggregateInfo, JSONObject json) {
        if (json != null) {
            // optInt gives 0 for a missing or non-numeric value and parses numeric strings, so "2"
            // reads as 2.
            adAggregateInfo.aggregateAdType = json.optInt(StringDecoder.decode(""));
            adAggregateInfo.upperTab = json.optString(StringDecoder.decode(""));
            // optString turns a JSON null into the text "null". This maps it, and a literal "null"
            // string, to "" so that they read like a missing key.
            if (JSONObject.NULL.toString().equals(adAggregateInfo.upperTab)) {
                adAggregateInfo.upperTab = "";
            }
            adAggregateInfo.hotTagUrl = json.optString(StringDecoder.decode(""));
            if (JSONObject.NULL.toString().equals(adAggregateInfo.hotTagUrl)) {
                adAggregateInfo.hotTagUrl = "";
            }
        }
    }

    private static JSONObject b(AdInfo.AdAggregateInfo adAggregateInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Example: aggregateAdType 0 is not written. Reading that JSON back with optInt gives 0
        // again, so nothing is lost.
        if (adAggregateInfo.aggregateAdType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), adAggregateInfo.aggregateAdType);
        }
        String upperTab = adAggregateInfo.upperTab;
        // Null and "" are both skipped, so a null upperTab comes back as "" after a round trip.
        if (!(upperTab == null || upperTab.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), adAggregateInfo.upperTab);
        }
        String hotTagUrl = adAggregateInfo.hotTagUrl;
        if (!(hotTagUrl == null || hotTagUrl.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), adAggregateInfo.hotTagUrl);
        }
        return json;
    }
}
