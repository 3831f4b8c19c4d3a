/*
 * Converts a live status model to and from JSON; the JsonParser methods cast the generic model and
 * delegate to readFromJson and writeToJson. The model carries a status, watching and live
 * durations, watcher and like counts, and display strings for both counts, each under a key
 * decoded by StringDecoder at run time. Numbers are written only when non-zero, and strings only
 * when non-null and non-empty. These are the same defaults the reader produces for absent keys, so
 * omitted fields read back unchanged.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonHelper;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class LiveWatchingStatusJsonParser
        implements JsonParser {
    private static void readFromJson(com.kwad.components.core.webview.jshandler.LiveStatusHandler.LiveStatus liveStatus,
            JSONObject json) {
        if (json == null) {
            return;
        }
        // Absent numeric keys read as 0 through optInt and optLong.
        liveStatus.status = json.optInt(StringDecoder.decode(""));
        liveStatus.totalWatchingDuration = json.optLong(StringDecoder.decode(""));
        liveStatus.watchingUserCount = json.optInt(StringDecoder.decode(""));
        // optString gives an empty string for an absent key.
        liveStatus.displayWatchingUserCount = json.optString(StringDecoder.decode(""));
        // a JSON null comes back as the text "null"
        if (JSONObject.NULL.toString().equals(liveStatus.displayWatchingUserCount)) {
            liveStatus.displayWatchingUserCount = "";
        }
        liveStatus.liveDuration = json.optLong(StringDecoder.decode(""));
        liveStatus.likeUserCount = json.optInt(StringDecoder.decode(""));
        liveStatus.displayLikeUserCount = json.optString(StringDecoder.decode(""));
        // Handles a JSON null the same way as the watching count above, turning its text form into
        // an empty string.
        if (JSONObject.NULL.toString().equals(liveStatus.displayLikeUserCount)) {
            liveStatus.displayLikeUserCount = "";
        }
    }

    private static JSONObject writeToJson(com.kwad.components.core.webview.jshandler.LiveStatusHandler.LiveStatus liveStatus,
            JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (liveStatus.status != 0) {
            JsonHelper.putValue(json, StringDecoder.decode(""), liveStatus.status);
        }
        if (liveStatus.totalWatchingDuration != 0) {
            JsonHelper.putValue(json, StringDecoder.decode(""), liveStatus.totalWatchingDuration);
        }
        if (liveStatus.watchingUserCount != 0) {
            JsonHelper.putValue(json, StringDecoder.decode(""), liveStatus.watchingUserCount);
        }
        // Null and empty display strings are both skipped, so an empty value that came from a JSON
        // null is not written back out as a key.
        if (liveStatus.displayWatchingUserCount != null && !liveStatus.displayWatchingUserCount.equals("")) {
            JsonHelper.putValue(json, StringDecoder.decode(""), liveStatus.displayWatchingUserCount);
        }
        if (liveStatus.liveDuration != 0) {
            JsonHelper.putValue(json, StringDecoder.decode(""), liveStatus.liveDuration);
        }
        if (liveStatus.likeUserCount != 0) {
            JsonHelper.putValue(json, StringDecoder.decode(""), liveStatus.likeUserCount);
        }
        if (liveStatus.displayLikeUserCount != null && !liveStatus.displayLikeUserCount.equals("")) {
            JsonHelper.putValue(json, StringDecoder.decode(""), liveStatus.displayLikeUserCount);
        }
        return json;
    }

    @Override
    public final void parseJson(JsonModel model,
            JSONObject json) {
        readFromJson((com.kwad.components.core.webview.jshandler.LiveStatusHandler.LiveStatus) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model,
            JSONObject json) {
        return writeToJson((com.kwad.components.core.webview.jshandler.LiveStatusHandler.LiveStatus) model, json);
    }
}
