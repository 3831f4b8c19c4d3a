/*
 * Converts a PhotoInfo to and from a JSONObject. One string field is handled directly; two nested
 * models handle their own parts through their parseJson and JsonUtils.putJsonModel. The public
 * methods cast the model and delegate to private static helpers, and the keys come from
 * StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.PhotoInfo;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class PhotoInfoJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        fillFromJson((PhotoInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((PhotoInfo) model, json);
    }

    private static void fillFromJson(PhotoInfo photoInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing key gives an empty string. The check below also maps the text form of
        // JSONObject.NULL to an empty string.
        photoInfo.mOriginJString = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(photoInfo.mOriginJString)) {
            photoInfo.mOriginJString = "";
        }
        // Every non-null parse replaces baseInfo and videoInfo with fresh instances, even when the
        // nested key is absent. In that case, or when the value is not an object, optJSONObject
        // hands them null.
        photoInfo.baseInfo = new PhotoInfo.BaseInfo();
        photoInfo.baseInfo.parseJson(json.optJSONObject(StringDecoder.decode("")));
        photoInfo.videoInfo = new PhotoInfo.VideoInfo();
        photoInfo.videoInfo.parseJson(json.optJSONObject(StringDecoder.decode("")));
    }

    private static JSONObject toJson(PhotoInfo photoInfo, JSONObject json) {
        JSONObject result = json == null ? new JSONObject() : json;
        String originJString = photoInfo.mOriginJString;
        if (originJString != null && !originJString.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), photoInfo.mOriginJString);
        }
        // The nested models are passed on without the null or empty check used for the string
        // above.
        com.kwad.sdk.utils.JsonUtils.putJsonModel(result, StringDecoder.decode(""), photoInfo.baseInfo);
        com.kwad.sdk.utils.JsonUtils.putJsonModel(result, StringDecoder.decode(""), photoInfo.videoInfo);
        return result;
    }
}
