/*
 * Maps an ad material feature to and from a JSONObject: its type, media and cover URLs, photo id,
 * video duration and size, like and comment counts, source and rule id. parseJson casts the model
 * to AdInfo.AdMaterialInfo.MaterialFeature and passes it to readFields, and toJson does the same
 * for writeFields. Both sides follow one default rule. The reader leaves 0 or "" for anything
 * absent, and the writer omits anything equal to 0, "" or null. A feature written here and parsed
 * back therefore keeps every field, except that a null string returns as "".
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class MaterialFeatureJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readFields((AdInfo.AdMaterialInfo.MaterialFeature) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((AdInfo.AdMaterialInfo.MaterialFeature) model, json);
    }

    /**
     * Every field is reassigned on each call, so values already in the model are replaced by
     * defaults when their keys are missing. A null json is the only case that leaves the model as
     * it was.
     */
    private static void readFields(AdInfo.AdMaterialInfo.MaterialFeature materialFeature, JSONObject json) {
        if (json != null) {
            materialFeature.featureType = json.optInt(StringDecoder.decode(""));
            materialFeature.materialUrl = json.optString(StringDecoder.decode(""));
            // Each string field repeats this check because optString reports a JSON null as the
            // text "null". Folding it to "" makes a null value and an absent key look the same.
            if (JSONObject.NULL.toString().equals(materialFeature.materialUrl)) {
                materialFeature.materialUrl = "";
            }
            // photoId, likeCount and commentCount are read with optLong, so ids and counts beyond
            // the int range are kept whole. The int fields such as videoDuration and videoWidth go
            // through optInt.
            materialFeature.photoId = json.optLong(StringDecoder.decode(""));
            materialFeature.coverUrl = json.optString(StringDecoder.decode(""));
            if (JSONObject.NULL.toString().equals(materialFeature.coverUrl)) {
                materialFeature.coverUrl = "";
            }
            materialFeature.videoDuration = json.optInt(StringDecoder.decode(""));
            materialFeature.firstFrame = json.optString(StringDecoder.decode(""));
            if (JSONObject.NULL.toString().equals(materialFeature.firstFrame)) {
                materialFeature.firstFrame = "";
            }
            materialFeature.blurBackgroundUrl = json.optString(StringDecoder.decode(""));
            if (JSONObject.NULL.toString().equals(materialFeature.blurBackgroundUrl)) {
                materialFeature.blurBackgroundUrl = "";
            }
            materialFeature.webpCoverUrl = json.optString(StringDecoder.decode(""));
            if (JSONObject.NULL.toString().equals(materialFeature.webpCoverUrl)) {
                materialFeature.webpCoverUrl = "";
            }
            materialFeature.videoWidth = json.optInt(StringDecoder.decode(""));
            materialFeature.videoHeight = json.optInt(StringDecoder.decode(""));
            materialFeature.likeCount = json.optLong(StringDecoder.decode(""));
            materialFeature.commentCount = json.optLong(StringDecoder.decode(""));
            materialFeature.source = json.optInt(StringDecoder.decode(""));
            materialFeature.ruleId = json.optString(StringDecoder.decode(""));
            if (JSONObject.NULL.toString().equals(materialFeature.ruleId)) {
                materialFeature.ruleId = "";
            }
        }
    }

    /**
     * A string is written only when it is non-null and non-empty, and a number only when it is
     * non-zero. An all-default feature therefore adds no keys at all.
     */
    private static JSONObject writeFields(AdInfo.AdMaterialInfo.MaterialFeature materialFeature, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (materialFeature.featureType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), materialFeature.featureType);
        }
        if (!(materialFeature.materialUrl == null || materialFeature.materialUrl.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), materialFeature.materialUrl);
        }
        if (materialFeature.photoId != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), materialFeature.photoId);
        }
        if (!(materialFeature.coverUrl == null || materialFeature.coverUrl.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), materialFeature.coverUrl);
        }
        if (materialFeature.videoDuration != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), materialFeature.videoDuration);
        }
        if (!(materialFeature.firstFrame == null || materialFeature.firstFrame.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), materialFeature.firstFrame);
        }
        if (!(materialFeature.blurBackgroundUrl == null || materialFeature.blurBackgroundUrl.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), materialFeature.blurBackgroundUrl);
        }
        if (!(materialFeature.webpCoverUrl == null || materialFeature.webpCoverUrl.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), materialFeature.webpCoverUrl);
        }
        if (materialFeature.videoWidth != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), materialFeature.videoWidth);
        }
        if (materialFeature.videoHeight != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), materialFeature.videoHeight);
        }
        if (materialFeature.likeCount != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), materialFeature.likeCount);
        }
        if (materialFeature.commentCount != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), materialFeature.commentCount);
        }
        if (materialFeature.source != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), materialFeature.source);
        }
        if (!(materialFeature.ruleId == null || materialFeature.ruleId.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), materialFeature.ruleId);
        }
        // When the caller passed a non-null json, that same object is filled in place and
        // returned. When it passed null, the new object built above is returned.
        return json;
    }
}
