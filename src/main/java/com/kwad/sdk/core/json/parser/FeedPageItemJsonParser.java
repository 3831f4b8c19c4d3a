/*
 * Reads and writes a FeedPageItem's material type, material URL and creative id against a
 * JSONObject. parseJson fills the model from the object, and toJson writes it back. The writer
 * drops zero and empty values, so on a later read the reader's defaults take their place.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.feed.monitor.FeedPageInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class FeedPageItemJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readFields((FeedPageInfo.FeedPageItem) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((FeedPageInfo.FeedPageItem) model, json);
    }

    private static void readFields(FeedPageInfo.FeedPageItem feedPageItem, JSONObject json) {
        if (json != null) {
            feedPageItem.materialType = json.optInt(StringDecoder.decode(""));
            feedPageItem.materialUrl = json.optString(StringDecoder.decode(""));
            // optString reports a JSON null as the text "null" (the value of
            // JSONObject.NULL.toString()), so this maps it to "", the same as an absent key. A
            // real string value of "null" is emptied as well.
            if (JSONObject.NULL.toString().equals(feedPageItem.materialUrl)) {
                feedPageItem.materialUrl = "";
            }
            feedPageItem.creativeId = json.optLong(StringDecoder.decode(""));
        }
    }

    private static JSONObject writeFields(FeedPageInfo.FeedPageItem feedPageItem, JSONObject json) {
        // With a null argument a fresh object is built. Otherwise keys are added to the caller's
        // object, which is also the return value.
        if (json == null) {
            json = new JSONObject();
        }
        if (feedPageItem.materialType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), feedPageItem.materialType);
        }
        if (!(feedPageItem.materialUrl == null || feedPageItem.materialUrl.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), feedPageItem.materialUrl);
        }
        if (feedPageItem.creativeId != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), feedPageItem.creativeId);
        }
        return json;
    }
}
