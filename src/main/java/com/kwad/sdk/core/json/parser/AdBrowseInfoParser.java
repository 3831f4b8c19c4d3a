/*
 * Maps an ad browse info model to and from a JSON object: parseJson and toJson cast the generic
 * model and delegate to a private static reader and writer. The reader fills two ints and a
 * string, and leaves the model untouched when the JSON is null. The writer omits default values,
 * so reading its output back yields the same fields.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonHelper;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

/**
 * Reads and writes the fields of an ad browse info as JSON.
 */
public final class AdBrowseInfoParser implements JsonParser {
    @Override
    public final void parseJson(final JsonModel model, final JSONObject json) {
        // The model must be an AdStyleInfo.AdBrowseInfo; any other type fails this cast with
        // ClassCastException.
        readAdBrowseInfo((AdStyleInfo.AdBrowseInfo) model, json);
    }

    @Override
    public final JSONObject toJson(final JsonModel model, final JSONObject json) {
        return writeAdBrowseInfo((AdStyleInfo.AdBrowseInfo) model, json);
    }

    private static void readAdBrowseInfo(AdStyleInfo.AdBrowseInfo adBrowseInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        adBrowseInfo.enableAdBrowse = json.optInt(StringDecoder.decode(""));
        adBrowseInfo.adBrowseDuration = json.optInt(StringDecoder.decode(""));
        adBrowseInfo.rewardDescription = json.optString(StringDecoder.decode(""));
        // optString yields the text "null" for a JSON null value, so that text is turned into an
        // empty string.
        if (JSONObject.NULL.toString().equals(adBrowseInfo.rewardDescription)) {
            adBrowseInfo.rewardDescription = "";
        }
    }

    private static JSONObject writeAdBrowseInfo(AdStyleInfo.AdBrowseInfo adBrowseInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Zero is left out because optInt returns 0 for a missing key, so omitting it reads back
        // the same.
        if (adBrowseInfo.enableAdBrowse != 0) {
            JsonHelper.putValue(json, StringDecoder.decode(""), adBrowseInfo.enableAdBrowse);
        }

        if (adBrowseInfo.adBrowseDuration != 0) {
            JsonHelper.putValue(json, StringDecoder.decode(""), adBrowseInfo.adBrowseDuration);
        }

        if (adBrowseInfo.rewardDescription != null && !adBrowseInfo.rewardDescription.equals("")) {
            JsonHelper.putValue(json, StringDecoder.decode(""), adBrowseInfo.rewardDescription);
        }

        return json;
    }
}
