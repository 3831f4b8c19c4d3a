/*
 * Reads and writes the patch-ad display settings of a PatchAdInfo: weak-style and strong-style
 * texts, URLs, appear and show times, close flags and a portrait type. parseJson assigns each
 * field it handles and replaces a JSON null string with an empty string. toJson writes the fields
 * back in the same order, leaving out empty strings and zero numbers but always writing the two
 * close flags. Keys in both directions come from StringDecoder.decode, so a key changed in one
 * method must also change at the matching place in the other. A null object leaves the model
 * untouched on parse and yields a new object on write.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdStyleInfo.PlayDetailInfo.PatchAdInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class PatchAdInfoParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel patchAdInfo, JSONObject json) {
        parseJson((PatchAdInfo) patchAdInfo, json);
    }

    @Override
    public final JSONObject toJson(JsonModel patchAdInfo, JSONObject json) {
        return toJson((PatchAdInfo) patchAdInfo, json);
    }

    /**
     * Fields are assigned even when their keys are missing, so a reused model loses its earlier
     * values: strings become "" and numbers become 0.
     */
    private static void parseJson(PatchAdInfo patchAdInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        patchAdInfo.weakStyleIcon = json.optString(StringDecoder.decode(""));
        // optString turns an explicit JSON null into the text "null". For example, {key: null}
        // gives "null" here, and this check resets it to "". A genuine string value "null" is
        // reset the same way.
        if (JSONObject.NULL.toString().equals(patchAdInfo.weakStyleIcon)) {
            patchAdInfo.weakStyleIcon = "";
        }
        patchAdInfo.weakStyleTitle = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(patchAdInfo.weakStyleTitle)) {
            patchAdInfo.weakStyleTitle = "";
        }
        patchAdInfo.weakStyleDownloadingTitle = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(patchAdInfo.weakStyleDownloadingTitle)) {
            patchAdInfo.weakStyleDownloadingTitle = "";
        }
        patchAdInfo.weakStyleAdMark = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(patchAdInfo.weakStyleAdMark)) {
            patchAdInfo.weakStyleAdMark = "";
        }
        // optLong gives 0 for a missing or non-numeric value, which matches the 0 that toJson
        // leaves out.
        patchAdInfo.weakStyleAppearTime = json.optLong(StringDecoder.decode(""));
        // For a missing or non-boolean value, the fallback is the Boolean built from a decoded
        // string. That Boolean is true only when the string equals "true" ignoring case, and it is
        // auto-unboxed for optBoolean.
        patchAdInfo.weakStyleEnableClose = json.optBoolean(StringDecoder.decode(""), new Boolean(StringDecoder.decode("")));
        patchAdInfo.typePortrait = json.optInt(StringDecoder.decode(""));
        patchAdInfo.strongStyleCardUrl = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(patchAdInfo.strongStyleCardUrl)) {
            patchAdInfo.strongStyleCardUrl = "";
        }
        patchAdInfo.strongStyleAppearTime = json.optLong(StringDecoder.decode(""));
        patchAdInfo.strongStyleTitle = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(patchAdInfo.strongStyleTitle)) {
            patchAdInfo.strongStyleTitle = "";
        }
        patchAdInfo.strongStyleSubTitle = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(patchAdInfo.strongStyleSubTitle)) {
            patchAdInfo.strongStyleSubTitle = "";
        }
        patchAdInfo.strongStyleAdMark = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(patchAdInfo.strongStyleAdMark)) {
            patchAdInfo.strongStyleAdMark = "";
        }
        patchAdInfo.strongStyleEnableClose = json.optBoolean(StringDecoder.decode(""), new Boolean(StringDecoder.decode("")));
        patchAdInfo.weakStyleShowTime = json.optLong(StringDecoder.decode(""));
        patchAdInfo.strongStyleShowTime = json.optLong(StringDecoder.decode(""));
    }

    private static JSONObject toJson(PatchAdInfo patchAdInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }

        // Null and empty strings are both skipped. After parsing {key: null}, the key is absent
        // from the output rather than written as null.
        if ((patchAdInfo.weakStyleIcon != null) && (!patchAdInfo.weakStyleIcon.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), patchAdInfo.weakStyleIcon);
        }
        if ((patchAdInfo.weakStyleTitle != null) && (!patchAdInfo.weakStyleTitle.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), patchAdInfo.weakStyleTitle);
        }
        if ((patchAdInfo.weakStyleDownloadingTitle != null) && (!patchAdInfo.weakStyleDownloadingTitle.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), patchAdInfo.weakStyleDownloadingTitle);
        }
        if ((patchAdInfo.weakStyleAdMark != null) && (!patchAdInfo.weakStyleAdMark.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), patchAdInfo.weakStyleAdMark);
        }
        if (patchAdInfo.weakStyleAppearTime != 0L) {
            JsonUtils.putValue(json, StringDecoder.decode(""), patchAdInfo.weakStyleAppearTime);
        }
        // This flag is written unconditionally. parseJson's fallback for this key is not fixed at
        // false, so leaving out false could read back as a different value.
        JsonUtils.putValue(json, StringDecoder.decode(""), patchAdInfo.weakStyleEnableClose);
        if (patchAdInfo.typePortrait != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), patchAdInfo.typePortrait);
        }
        if ((patchAdInfo.strongStyleCardUrl != null) && (!patchAdInfo.strongStyleCardUrl.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), patchAdInfo.strongStyleCardUrl);
        }
        if (patchAdInfo.strongStyleAppearTime != 0L) {
            JsonUtils.putValue(json, StringDecoder.decode(""), patchAdInfo.strongStyleAppearTime);
        }
        if ((patchAdInfo.strongStyleTitle != null) && (!patchAdInfo.strongStyleTitle.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), patchAdInfo.strongStyleTitle);
        }
        if ((patchAdInfo.strongStyleSubTitle != null) && (!patchAdInfo.strongStyleSubTitle.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), patchAdInfo.strongStyleSubTitle);
        }
        if ((patchAdInfo.strongStyleAdMark != null) && (!patchAdInfo.strongStyleAdMark.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), patchAdInfo.strongStyleAdMark);
        }
        // Written unconditionally like the weak-style close flag, for the same reason.
        JsonUtils.putValue(json, StringDecoder.decode(""), patchAdInfo.strongStyleEnableClose);
        if (patchAdInfo.weakStyleShowTime != 0L) {
            JsonUtils.putValue(json, StringDecoder.decode(""), patchAdInfo.weakStyleShowTime);
        }
        if (patchAdInfo.strongStyleShowTime != 0L) {
            JsonUtils.putValue(json, StringDecoder.decode(""), patchAdInfo.strongStyleShowTime);
        }
        return json;
    }
}
