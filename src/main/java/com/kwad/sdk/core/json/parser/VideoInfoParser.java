/*
 * Reads and writes PhotoInfo.VideoInfo through the JsonParser pair parseJson and toJson, each of
 * which casts the model and delegates to a private helper. It maps strings, a long duration, int
 * sizes and four double ratios. Most fields are omitted on write when they hold their default and
 * restored to that default on read. widthRatio and heightRatio differ: they are always written,
 * and on read a missing key falls back to a default parsed from a decoded string rather than to
 * optDouble's NaN.
 */
package com.kwad.sdk.core.json.parser;

import org.json.JSONObject;

public final class VideoInfoParser implements com.kwad.sdk.core.JsonParser {
    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        // Throws ClassCastException if the model is not a VideoInfo.
        readFromJson((com.kwad.sdk.core.response.model.PhotoInfo.VideoInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        return writeToJson((com.kwad.sdk.core.response.model.PhotoInfo.VideoInfo) jsonModel, jSONObject);
    }

    /**
     * A null JSONObject returns before any field is touched. Otherwise every field is reassigned,
     * so absent keys reset their fields to defaults.
     */
    private static void readFromJson(com.kwad.sdk.core.response.model.PhotoInfo.VideoInfo videoInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        videoInfo.videoUrl = jSONObject.optString(com.luck.arrive.walkon.StringDecoder.decode(""));
        // optString renders a JSON null as "null". Storing an empty string instead keeps the
        // writer's empty check skipping it.
        if (JSONObject.NULL.toString().equals(videoInfo.videoUrl)) {
            videoInfo.videoUrl = "";
        }
        videoInfo.manifest = jSONObject.optString(com.luck.arrive.walkon.StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(videoInfo.manifest)) {
            videoInfo.manifest = "";
        }
        videoInfo.firstFrame = jSONObject.optString(com.luck.arrive.walkon.StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(videoInfo.firstFrame)) {
            videoInfo.firstFrame = "";
        }
        // duration is a long while size, width and height are ints, and each becomes 0 when absent
        // or not numeric.
        videoInfo.duration = jSONObject.optLong(com.luck.arrive.walkon.StringDecoder.decode(""));
        videoInfo.size = jSONObject.optInt(com.luck.arrive.walkon.StringDecoder.decode(""));
        videoInfo.width = jSONObject.optInt(com.luck.arrive.walkon.StringDecoder.decode(""));
        videoInfo.height = jSONObject.optInt(com.luck.arrive.walkon.StringDecoder.decode(""));
        // optDouble with no fallback yields NaN for an absent or non-numeric value, so leftRatio
        // and topRatio can hold NaN after a read.
        videoInfo.leftRatio = jSONObject.optDouble(com.luck.arrive.walkon.StringDecoder.decode(""));
        videoInfo.topRatio = jSONObject.optDouble(com.luck.arrive.walkon.StringDecoder.decode(""));
        // The fallback is parsed from its decoded string before optDouble runs, on every call
        // whether or not the key exists. new Double throws NumberFormatException if that string is
        // not a number.
        videoInfo.widthRatio = jSONObject.optDouble(com.luck.arrive.walkon.StringDecoder.decode(""), new Double(com.luck.arrive.walkon.StringDecoder.decode("")).doubleValue());
        videoInfo.heightRatio = jSONObject.optDouble(com.luck.arrive.walkon.StringDecoder.decode(""), new Double(com.luck.arrive.walkon.StringDecoder.decode("")).doubleValue());
    }

    /**
     * Writes into the given object, or into a new one when null is passed, and returns it.
     */
    private static JSONObject writeToJson(com.kwad.sdk.core.response.model.PhotoInfo.VideoInfo videoInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String str = videoInfo.videoUrl;
        if (str != null && !str.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, com.luck.arrive.walkon.StringDecoder.decode(""), videoInfo.videoUrl);
        }
        String str2 = videoInfo.manifest;
        if (str2 != null && !str2.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, com.luck.arrive.walkon.StringDecoder.decode(""), videoInfo.manifest);
        }
        String str3 = videoInfo.firstFrame;
        if (str3 != null && !str3.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, com.luck.arrive.walkon.StringDecoder.decode(""), videoInfo.firstFrame);
        }
        if (videoInfo.duration != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, com.luck.arrive.walkon.StringDecoder.decode(""), videoInfo.duration);
        }
        if (videoInfo.size != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, com.luck.arrive.walkon.StringDecoder.decode(""), videoInfo.size);
        }
        if (videoInfo.width != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, com.luck.arrive.walkon.StringDecoder.decode(""), videoInfo.width);
        }
        if (videoInfo.height != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, com.luck.arrive.walkon.StringDecoder.decode(""), videoInfo.height);
        }
        // Only an exact 0.0 is omitted; any other value, negative ones included, is written.
        if (videoInfo.leftRatio != 0.0d) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, com.luck.arrive.walkon.StringDecoder.decode(""), videoInfo.leftRatio);
        }
        if (videoInfo.topRatio != 0.0d) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, com.luck.arrive.walkon.StringDecoder.decode(""), videoInfo.topRatio);
        }
        // There is no default check here, so both ratios are always written, which matches the
        // reader giving these two a fallback of their own.
        com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, com.luck.arrive.walkon.StringDecoder.decode(""), videoInfo.widthRatio);
        com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, com.luck.arrive.walkon.StringDecoder.decode(""), videoInfo.heightRatio);
        return jSONObject;
    }
}
