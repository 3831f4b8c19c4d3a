/*
 * Reads and writes the e-commerce patch data of a PatchEcInfo: item id, picture and item URLs,
 * prices, buying and sharing commission amounts, two link strings and an integer platform type
 * code. Every field except the final integer is a string handled the same way. On parse, a JSON
 * null seen as the text "null" is replaced with an empty string. toJson leaves out null or empty
 * strings. For the integer, 0 is both the value for a missing key and the value that is not
 * written, so absent and 0 are interchangeable.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdStyleInfo.PlayDetailInfo.PatchEcInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class PatchEcInfoParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel patchEcInfo, JSONObject json) {
        parseJson((PatchEcInfo) patchEcInfo, json);
    }

    @Override
    public final JSONObject toJson(JsonModel patchEcInfo, JSONObject json) {
        return toJson((PatchEcInfo) patchEcInfo, json);
    }

    /**
     * A null object returns before any field is touched, so the model keeps what it already held.
     * A non-null object that lacks some key still overwrites that field, with "" for strings and 0
     * for the code.
     */
    private static void parseJson(PatchEcInfo patchEcInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        patchEcInfo.strongStyleItemId = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(patchEcInfo.strongStyleItemId)) {
            patchEcInfo.strongStyleItemId = "";
        }
        patchEcInfo.strongStylePicUrl = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(patchEcInfo.strongStylePicUrl)) {
            patchEcInfo.strongStylePicUrl = "";
        }
        patchEcInfo.strongStyleItemUrl = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(patchEcInfo.strongStyleItemUrl)) {
            patchEcInfo.strongStyleItemUrl = "";
        }
        // Prices and commission amounts are read as strings. optString converts a JSON number
        // value to its string form, and toJson writes it back as a string, not a number.
        patchEcInfo.strongStyleItemPrice = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(patchEcInfo.strongStyleItemPrice)) {
            patchEcInfo.strongStyleItemPrice = "";
        }
        patchEcInfo.strongStylePriceAfterComm = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(patchEcInfo.strongStylePriceAfterComm)) {
            patchEcInfo.strongStylePriceAfterComm = "";
        }
        patchEcInfo.strongStyleUserCommAmountBuying = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(patchEcInfo.strongStyleUserCommAmountBuying)) {
            patchEcInfo.strongStyleUserCommAmountBuying = "";
        }
        patchEcInfo.strongStyleUserCommAmountSharing = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(patchEcInfo.strongStyleUserCommAmountSharing)) {
            patchEcInfo.strongStyleUserCommAmountSharing = "";
        }
        patchEcInfo.nebulaKwaiLink = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(patchEcInfo.nebulaKwaiLink)) {
            patchEcInfo.nebulaKwaiLink = "";
        }
        patchEcInfo.linkCode = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(patchEcInfo.linkCode)) {
            patchEcInfo.linkCode = "";
        }
        // optInt truncates a fractional number and gives 0 for a missing or non-numeric value.
        patchEcInfo.platformTypeCode = json.optInt(StringDecoder.decode(""));
    }

    /**
     * Output uses the same field order and keys as parseJson. Feeding the result back to parseJson
     * restores the same field values, since omitted empties and a zero code read back as "" and 0.
     */
    private static JSONObject toJson(PatchEcInfo patchEcInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }

        // Both checks are needed. Null can come from a model built without parsing, and "" is what
        // parse stores for a missing or null key.
        if ((patchEcInfo.strongStyleItemId != null) && (!patchEcInfo.strongStyleItemId.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), patchEcInfo.strongStyleItemId);
        }
        if ((patchEcInfo.strongStylePicUrl != null) && (!patchEcInfo.strongStylePicUrl.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), patchEcInfo.strongStylePicUrl);
        }
        if ((patchEcInfo.strongStyleItemUrl != null) && (!patchEcInfo.strongStyleItemUrl.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), patchEcInfo.strongStyleItemUrl);
        }
        if ((patchEcInfo.strongStyleItemPrice != null) && (!patchEcInfo.strongStyleItemPrice.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), patchEcInfo.strongStyleItemPrice);
        }
        if ((patchEcInfo.strongStylePriceAfterComm != null) && (!patchEcInfo.strongStylePriceAfterComm.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), patchEcInfo.strongStylePriceAfterComm);
        }
        if ((patchEcInfo.strongStyleUserCommAmountBuying != null) && (!patchEcInfo.strongStyleUserCommAmountBuying.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), patchEcInfo.strongStyleUserCommAmountBuying);
        }
        if ((patchEcInfo.strongStyleUserCommAmountSharing != null) && (!patchEcInfo.strongStyleUserCommAmountSharing.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), patchEcInfo.strongStyleUserCommAmountSharing);
        }
        if ((patchEcInfo.nebulaKwaiLink != null) && (!patchEcInfo.nebulaKwaiLink.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), patchEcInfo.nebulaKwaiLink);
        }
        if ((patchEcInfo.linkCode != null) && (!patchEcInfo.linkCode.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), patchEcInfo.linkCode);
        }
        // A code of 0 is not written and reads back as 0.
        if (patchEcInfo.platformTypeCode != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), patchEcInfo.platformTypeCode);
        }
        return json;
    }
}
