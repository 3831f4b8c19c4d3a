/*
 * Converts a widget ad info, made up of an icon string, five download and app labels and an int
 * type, to and from JSON. parseJson and toJson cast the model and delegate to static helpers, and
 * reading does nothing for a null object. The labels are read with a fallback and always written.
 * The icon and type are written only when non-empty or non-zero.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonHelper;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

/**
 * Reads and writes the fields of a widget ad info as JSON.
 */
public final class WidgetAdInfoParser implements JsonParser {
    @Override
    public final void parseJson(final JsonModel model, final JSONObject json) {
        readWidgetAdInfo((AdStyleInfo.PlayDetailInfo.WidgetAdInfo) model, json);
    }

    @Override
    public final JSONObject toJson(final JsonModel model, final JSONObject json) {
        return writeWidgetAdInfo((AdStyleInfo.PlayDetailInfo.WidgetAdInfo) model, json);
    }

    private static void readWidgetAdInfo(AdStyleInfo.PlayDetailInfo.WidgetAdInfo widgetAdInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        widgetAdInfo.widgetAdIcon = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(widgetAdInfo.widgetAdIcon)) {
            // optString returns the text "null" for a JSON null icon, which is cleared to an empty
            // string.
            widgetAdInfo.widgetAdIcon = "";
        }
        // Each label takes the decoded fallback text when its key is missing; wrapping it in new
        // String makes a distinct String object with the same characters.
        widgetAdInfo.downloadStartLabel = json.optString(StringDecoder.decode(""), new String(StringDecoder.decode("")));
        widgetAdInfo.downloadOngoingLabel = json.optString(StringDecoder.decode(""), new String(StringDecoder.decode("")));
        widgetAdInfo.downloadResumeLabel = json.optString(StringDecoder.decode(""), new String(StringDecoder.decode("")));
        widgetAdInfo.installAppLabel = json.optString(StringDecoder.decode(""), new String(StringDecoder.decode("")));
        widgetAdInfo.openAppLabel = json.optString(StringDecoder.decode(""), new String(StringDecoder.decode("")));
        widgetAdInfo.type = json.optInt(StringDecoder.decode(""));
    }

    private static JSONObject writeWidgetAdInfo(AdStyleInfo.PlayDetailInfo.WidgetAdInfo widgetAdInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (widgetAdInfo.widgetAdIcon != null && !widgetAdInfo.widgetAdIcon.equals("")) {
            JsonHelper.putValue(json, StringDecoder.decode(""), widgetAdInfo.widgetAdIcon);
        }

        // Labels are written even when empty, since a missing key would read back as the fallback
        // instead of the stored label.
        JsonHelper.putValue(json, StringDecoder.decode(""), widgetAdInfo.downloadStartLabel);
        JsonHelper.putValue(json, StringDecoder.decode(""), widgetAdInfo.downloadOngoingLabel);
        JsonHelper.putValue(json, StringDecoder.decode(""), widgetAdInfo.downloadResumeLabel);
        JsonHelper.putValue(json, StringDecoder.decode(""), widgetAdInfo.installAppLabel);
        JsonHelper.putValue(json, StringDecoder.decode(""), widgetAdInfo.openAppLabel);
        // A zero type is omitted because optInt reads a missing key as 0.
        if (widgetAdInfo.type != 0) {
            JsonHelper.putValue(json, StringDecoder.decode(""), widgetAdInfo.type);
        }

        return json;
    }
}
