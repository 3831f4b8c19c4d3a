/*
 * Converts the corner model of a web card video position to and from JSON. It carries four
 * doubles, for the top-left, top-right, bottom-right and bottom-left corners, under keys decoded
 * by StringDecoder. The JsonParser methods cast the generic model and delegate to the private
 * helpers; a model of another class makes the cast throw ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.WebCardVideoPositionHandler.VideoPosition.KSAdJSCornerModel;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonHelper;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class VideoPositionCornerJsonParser
        implements JsonParser {
    private static void readFromJson(KSAdJSCornerModel cornerModel, JSONObject json) {
        if (json == null) {
            return;
        }
        // optDouble yields NaN for an absent or non-numeric key, so a corner missing from the
        // input becomes NaN, not 0.
        cornerModel.topLeft = json.optDouble(StringDecoder.decode(""));
        cornerModel.topRight = json.optDouble(StringDecoder.decode(""));
        cornerModel.bottomRight = json.optDouble(StringDecoder.decode(""));
        cornerModel.bottomLeft = json.optDouble(StringDecoder.decode(""));
    }

    private static JSONObject writeToJson(KSAdJSCornerModel cornerModel, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Only an exact 0.0 is skipped; NaN is not equal to 0.0, so it is passed to
        // JsonHelper.putValue.
        if (cornerModel.topLeft != 0.0d) {
            JsonHelper.putValue(json, StringDecoder.decode(""), cornerModel.topLeft);
        }
        if (cornerModel.topRight != 0.0d) {
            JsonHelper.putValue(json, StringDecoder.decode(""), cornerModel.topRight);
        }
        if (cornerModel.bottomRight != 0.0d) {
            JsonHelper.putValue(json, StringDecoder.decode(""), cornerModel.bottomRight);
        }
        if (cornerModel.bottomLeft != 0.0d) {
            JsonHelper.putValue(json, StringDecoder.decode(""), cornerModel.bottomLeft);
        }
        return json;
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readFromJson((KSAdJSCornerModel) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeToJson((KSAdJSCornerModel) model, json);
    }
}
