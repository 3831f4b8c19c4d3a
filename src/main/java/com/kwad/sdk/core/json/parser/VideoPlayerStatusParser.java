/*
 * Maps VideoPlayerStatus to and from a JSONObject that holds a player type and a player behavior
 * value; parseJson and toJson cast the JsonModel and delegate to readJson and writeJson.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.VideoPlayerStatus;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class VideoPlayerStatusParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readJson((VideoPlayerStatus) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeJson((VideoPlayerStatus) model, json);
    }

    /**
     * The fallback parse runs on every call, even when the key is present, because Java evaluates
     * arguments eagerly. It throws NumberFormatException if the decoded text is not an integer.
     */
    private static void readJson(VideoPlayerStatus videoPlayerStatus, JSONObject json) {
        if (json == null) {
            return;
        }
        // An absent type reads as 0, which matches the zero check that omits it on write.
        videoPlayerStatus.mVideoPlayerType = json.optInt(StringDecoder.decode(""));
        // the fallback value is parsed from a decoded string
        videoPlayerStatus.mVideoPlayerBehavior = json.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
    }

    private static JSONObject writeJson(VideoPlayerStatus videoPlayerStatus, JSONObject json) {
        JSONObject result = json == null ? new JSONObject() : json;
        if (videoPlayerStatus.mVideoPlayerType != 0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), videoPlayerStatus.mVideoPlayerType);
        }
        // Behavior is written even when it is 0. On read, a missing key takes the decoded fallback
        // instead of 0, so leaving the key out would turn a stored value into that fallback on the
        // next read.
        JsonUtils.putValue(result, StringDecoder.decode(""), videoPlayerStatus.mVideoPlayerBehavior);
        return result;
    }
}
