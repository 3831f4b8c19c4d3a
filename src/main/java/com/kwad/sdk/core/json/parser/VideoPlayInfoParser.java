/*
 * Converts a VideoPlayData playback record to and from a JSONObject: parseJson and toJson cast the
 * generic JsonModel to VideoPlayData and hand it to readJson or writeJson. Reading turns absent
 * keys into 0 or an empty string. Writing leaves out any field still at that default, so the
 * output holds only values a read of a missing key would not give back.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.video.monitor.model.VideoPlayData;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class VideoPlayInfoParser implements JsonParser {
    /**
     * The cast throws ClassCastException if the model is not a VideoPlayData, so this parser must
     * only be paired with that model type.
     */
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readJson((VideoPlayData) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeJson((VideoPlayData) model, json);
    }

    private static void readJson(VideoPlayData videoPlayData, JSONObject json) {
        // A null object leaves every field of the model as it was, rather than resetting the
        // fields to defaults.
        if (json == null) {
            return;
        }
        // optLong returns 0 when the key is absent or its value cannot be read as a number, so a
        // missing time reads as 0.
        videoPlayData.startTime = json.optLong(StringDecoder.decode(""));
        videoPlayData.endTime = json.optLong(StringDecoder.decode(""));
        videoPlayData.videoDuration = json.optLong(StringDecoder.decode(""));
        videoPlayData.videoType = json.optInt(StringDecoder.decode(""));
        videoPlayData.videoUrl = json.optString(StringDecoder.decode(""));
        // A value whose text matches JSONObject.NULL's string form, such as a JSON null read as a
        // string, is stored as an empty string so that writeJson later leaves the key out.
        if (JSONObject.NULL.toString().equals(videoPlayData.videoUrl)) {
            videoPlayData.videoUrl = "";
        }
        videoPlayData.llsid = json.optLong(StringDecoder.decode(""));
        videoPlayData.creativeId = json.optLong(StringDecoder.decode(""));
        videoPlayData.pageId = json.optLong(StringDecoder.decode(""));
        videoPlayData.extraData = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(videoPlayData.extraData)) {
            videoPlayData.extraData = "";
        }
    }

    private static JSONObject writeJson(VideoPlayData videoPlayData, JSONObject json) {
        JSONObject result = json == null ? new JSONObject() : json;
        // Each field is written only when it differs from what a missing key reads as (0 for the
        // numbers), so the output carries no placeholder entries.
        if (videoPlayData.startTime != 0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), videoPlayData.startTime);
        }
        if (videoPlayData.endTime != 0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), videoPlayData.endTime);
        }
        if (videoPlayData.videoDuration != 0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), videoPlayData.videoDuration);
        }
        if (videoPlayData.videoType != 0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), videoPlayData.videoType);
        }
        // Null and empty URLs are both left out; reading the result gives an empty string for
        // either one.
        if (videoPlayData.videoUrl != null && !videoPlayData.videoUrl.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), videoPlayData.videoUrl);
        }
        if (videoPlayData.llsid != 0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), videoPlayData.llsid);
        }
        if (videoPlayData.creativeId != 0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), videoPlayData.creativeId);
        }
        if (videoPlayData.pageId != 0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), videoPlayData.pageId);
        }
        if (videoPlayData.extraData != null && !videoPlayData.extraData.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode(""), videoPlayData.extraData);
        }
        return result;
    }
}
