/*
 * Maps a VideoPlayResult model to and from a JSONObject for the JsonParser interface, casting in
 * parseJson and toJson and delegating to static helpers. It carries an int code, message and video
 * URL strings, three long ids and an extra string. Reading uses opt getters, so missing keys give
 * 0 or an empty string. Writing leaves out those defaults, so they survive a write followed by a
 * read unchanged.
 */
package com.kwad.sdk.core.json.parser;

import org.json.JSONObject;

public final class VideoPlayResultParser implements com.kwad.sdk.core.JsonParser {
    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        // The cast requires a VideoPlayResult; any other model type throws ClassCastException.
        readFromJson((com.kwad.components.core.video.report.model.VideoPlayResult) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        return writeToJson((com.kwad.components.core.video.report.model.VideoPlayResult) jsonModel, jSONObject);
    }

    /**
     * Null JSON leaves the model as it was. Otherwise each field is overwritten, so an absent key
     * resets its field.
     */
    private static void readFromJson(com.kwad.components.core.video.report.model.VideoPlayResult videoPlayResult, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        videoPlayResult.code = jSONObject.optInt(com.luck.arrive.walkon.StringDecoder.decode(""));
        videoPlayResult.msg = jSONObject.optString(com.luck.arrive.walkon.StringDecoder.decode(""));
        // Replaces the "null" text that optString returns for a JSON null with an empty string,
        // the same value an absent key yields.
        if (JSONObject.NULL.toString().equals(videoPlayResult.msg)) {
            videoPlayResult.msg = "";
        }
        videoPlayResult.videoUrl = jSONObject.optString(com.luck.arrive.walkon.StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(videoPlayResult.videoUrl)) {
            videoPlayResult.videoUrl = "";
        }
        // llsid, creativeId and posId use optLong so values beyond the int range are kept. An
        // absent or non-numeric value gives 0.
        videoPlayResult.llsid = jSONObject.optLong(com.luck.arrive.walkon.StringDecoder.decode(""));
        videoPlayResult.creativeId = jSONObject.optLong(com.luck.arrive.walkon.StringDecoder.decode(""));
        videoPlayResult.posId = jSONObject.optLong(com.luck.arrive.walkon.StringDecoder.decode(""));
        videoPlayResult.extra = jSONObject.optString(com.luck.arrive.walkon.StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(videoPlayResult.extra)) {
            videoPlayResult.extra = "";
        }
    }

    /**
     * Fills and returns the given object, or a new one when null is passed.
     */
    private static JSONObject writeToJson(com.kwad.components.core.video.report.model.VideoPlayResult videoPlayResult, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A code of 0 is not written, so a reader cannot tell it from a missing code; both read
        // back as 0.
        if (videoPlayResult.code != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, com.luck.arrive.walkon.StringDecoder.decode(""), videoPlayResult.code);
        }
        String str = videoPlayResult.msg;
        if (str != null && !str.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, com.luck.arrive.walkon.StringDecoder.decode(""), videoPlayResult.msg);
        }
        String str2 = videoPlayResult.videoUrl;
        if (str2 != null && !str2.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, com.luck.arrive.walkon.StringDecoder.decode(""), videoPlayResult.videoUrl);
        }
        // Each id is omitted when it is 0. For example, creativeId 0 and posId 7 write the posId
        // key but no creativeId key.
        if (videoPlayResult.llsid != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, com.luck.arrive.walkon.StringDecoder.decode(""), videoPlayResult.llsid);
        }
        if (videoPlayResult.creativeId != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, com.luck.arrive.walkon.StringDecoder.decode(""), videoPlayResult.creativeId);
        }
        if (videoPlayResult.posId != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, com.luck.arrive.walkon.StringDecoder.decode(""), videoPlayResult.posId);
        }
        String str3 = videoPlayResult.extra;
        if (str3 != null && !str3.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, com.luck.arrive.walkon.StringDecoder.decode(""), videoPlayResult.extra);
        }
        return jSONObject;
    }
}
