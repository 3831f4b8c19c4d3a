/*
 * Moves a FeedWebViewInfo record between the object and a JSONObject. The record holds three
 * strings, a long duration and an int time type. Reading overwrites every field: missing keys
 * become "" or 0, and a JSON null in a string field becomes "". Writing emits a field only when it
 * holds a non-empty string or a non-zero number, so parsing and writing agree on what counts as
 * unset.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.feed.monitor.FeedWebViewInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class FeedWebViewInfoConverter implements JsonParser {
    @Override
    public final void parseJson(JsonModel obj, JSONObject json) {
        // The cast throws ClassCastException for any other JsonModel type.
        fillFields((FeedWebViewInfo) obj, json);
    }

    @Override
    public final JSONObject toJson(JsonModel obj, JSONObject json) {
        return writeFields((FeedWebViewInfo) obj, json);
    }

    private static void fillFields(FeedWebViewInfo feedWebViewInfo, JSONObject jSONObject) {
        // A null JSON object returns without changing any field.
        if (jSONObject == null) {
            return;
        }
        // The "null" check after each optString undoes the way optString turns a JSON null into
        // the text "null".
        feedWebViewInfo.event = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(feedWebViewInfo.event)) {
            feedWebViewInfo.event = "";
        }
        feedWebViewInfo.url = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(feedWebViewInfo.url)) {
            feedWebViewInfo.url = "";
        }
        feedWebViewInfo.sceneId = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(feedWebViewInfo.sceneId)) {
            feedWebViewInfo.sceneId = "";
        }
        feedWebViewInfo.durationMs = jSONObject.optLong(StringDecoder.decode(""));
        feedWebViewInfo.timeType = jSONObject.optInt(StringDecoder.decode(""));
    }

    private static JSONObject writeFields(FeedWebViewInfo feedWebViewInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A string that is null or "" is omitted; both read back as "".
        if (feedWebViewInfo.event != null && !feedWebViewInfo.event.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), feedWebViewInfo.event);
        }
        if (feedWebViewInfo.url != null && !feedWebViewInfo.url.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), feedWebViewInfo.url);
        }
        if (feedWebViewInfo.sceneId != null && !feedWebViewInfo.sceneId.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), feedWebViewInfo.sceneId);
        }
        // A zero durationMs is not written. For example, 0 ms produces no entry, and parsing that
        // entry back still gives 0.
        if (feedWebViewInfo.durationMs != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), feedWebViewInfo.durationMs);
        }
        if (feedWebViewInfo.timeType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), feedWebViewInfo.timeType);
        }
        return jSONObject;
    }
}
