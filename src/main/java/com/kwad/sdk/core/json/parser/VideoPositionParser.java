/*
 * Reads and writes the placement of a web card video, held in
 * WebCardVideoPositionHandler.VideoPosition, as four double ratios and five integer sizes that
 * include a border radius. parseJson and toJson cast the JsonModel and pass it to readJson or
 * writeJson. When the caller supplies a JSONObject, writeJson adds keys to that object and returns
 * it; otherwise it builds a new one.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.WebCardVideoPositionHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class VideoPositionParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readJson((WebCardVideoPositionHandler.VideoPosition) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeJson((WebCardVideoPositionHandler.VideoPosition) model, json);
    }

    private static void readJson(WebCardVideoPositionHandler.VideoPosition videoPosition, JSONObject json) {
        if (json == null) {
            return;
        }
        // optDouble yields NaN, not 0, for a missing or non-numeric key. The ratio fields can
        // therefore hold NaN after a read, while the integer fields below fall back to 0.
        videoPosition.leftMarginRation = json.optDouble(StringDecoder.decode(""));
        videoPosition.topMarginRation = json.optDouble(StringDecoder.decode(""));
        videoPosition.widthRation = json.optDouble(StringDecoder.decode(""));
        videoPosition.heightWidthRation = json.optDouble(StringDecoder.decode(""));
        // optInt returns 0 when the key is absent or cannot be read as a number.
        videoPosition.leftMargin = json.optInt(StringDecoder.decode(""));
        videoPosition.topMargin = json.optInt(StringDecoder.decode(""));
        videoPosition.width = json.optInt(StringDecoder.decode(""));
        videoPosition.height = json.optInt(StringDecoder.decode(""));
        videoPosition.borderRadius = json.optInt(StringDecoder.decode(""));
    }

    private static JSONObject writeJson(WebCardVideoPositionHandler.VideoPosition videoPosition, JSONObject json) {
        JSONObject result = json == null ? new JSONObject() : json;
        // The test compares only against 0.0. A NaN left by reading a missing key is not equal to
        // 0.0, so it passes and is handed to putValue. By contrast, -0.0 equals 0.0 and is
        // skipped.
        if (videoPosition.leftMarginRation != 0.0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), videoPosition.leftMarginRation);
        }
        if (videoPosition.topMarginRation != 0.0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), videoPosition.topMarginRation);
        }
        if (videoPosition.widthRation != 0.0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), videoPosition.widthRation);
        }
        if (videoPosition.heightWidthRation != 0.0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), videoPosition.heightWidthRation);
        }
        if (videoPosition.leftMargin != 0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), videoPosition.leftMargin);
        }
        if (videoPosition.topMargin != 0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), videoPosition.topMargin);
        }
        if (videoPosition.width != 0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), videoPosition.width);
        }
        if (videoPosition.height != 0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), videoPosition.height);
        }
        if (videoPosition.borderRadius != 0) {
            JsonUtils.putValue(result, StringDecoder.decode(""), videoPosition.borderRadius);
        }
        return result;
    }
}
