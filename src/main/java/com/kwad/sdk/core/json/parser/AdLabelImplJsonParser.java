/*
 * Copies an AdLabelImpl to and from a JSONObject through the JsonParser interface. It casts the
 * model and delegates to the private static fromJson and toJson. Two int fields, five strings and
 * one long are handled. When reading, missing keys become 0 or empty text. When writing, zeros and
 * null or empty strings are left out, so default values round-trip as absent keys.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.internal.api.AdLabelImpl;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

/**
 * Reads and writes the fields of an {@link AdLabelImpl} from and to JSON.
 */
public final class AdLabelImplJsonParser implements JsonParser {
    /**
     * Any model other than AdLabelImpl causes a ClassCastException.
     */
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        fromJson((AdLabelImpl) jsonModel, jsonObject);
    }


    /**
     * Returns the object it was given, or a new JSONObject when given null.
     */
    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((AdLabelImpl) jsonModel, jsonObject);
    }

    private static void fromJson(AdLabelImpl struct, JSONObject jsonObject) {
        // Null input leaves struct unchanged rather than resetting its fields.
        if (jsonObject == null) {
            return;
        }
        // optInt yields 0 both for a missing key and for a value that is not numeric, so toJson
        // leaving zeros out keeps both directions consistent.
        struct.thirdAge = jsonObject.optInt(StringDecoder.decode(""));
        struct.thirdGender = jsonObject.optInt(StringDecoder.decode(""));
        struct.thirdInterest = jsonObject.optString(StringDecoder.decode(""));
        // A read that comes back as "null", the text of JSONObject.NULL, is replaced by empty
        // text, so toJson will omit it. A literal "null" string is treated the same way.
        if (JSONObject.NULL.toString().equals(struct.thirdInterest)) {
            struct.thirdInterest = "";
        }
        struct.prevTitle = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(struct.prevTitle)) {
            struct.prevTitle = "";
        }
        struct.postTitle = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(struct.postTitle)) {
            struct.postTitle = "";
        }
        struct.historyTitle = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(struct.historyTitle)) {
            struct.historyTitle = "";
        }
        struct.channel = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(struct.channel)) {
            struct.channel = "";
        }
        // cpmBidFloor is read as a long, giving 0 when missing, and is written back only when it
        // is non-zero.
        struct.cpmBidFloor = jsonObject.optLong(StringDecoder.decode(""));
    }

    private static JSONObject toJson(AdLabelImpl struct, JSONObject jsonObject) {
        // A null argument gets a fresh JSONObject, which is what the method returns.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Age and gender are written only when non-zero, mirroring the optInt default on reading.
        if (struct.thirdAge != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), struct.thirdAge);
        }
        if (struct.thirdGender != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), struct.thirdGender);
        }
        // A null and an empty string are treated alike and neither is written. After reading back,
        // both become empty text.
        if (struct.thirdInterest != null && !struct.thirdInterest.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), struct.thirdInterest);
        }
        if (struct.prevTitle != null && !struct.prevTitle.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), struct.prevTitle);
        }
        if (struct.postTitle != null && !struct.postTitle.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), struct.postTitle);
        }
        if (struct.historyTitle != null && !struct.historyTitle.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), struct.historyTitle);
        }
        // channel follows the same rule as the other strings: it is written only when it holds
        // text.
        if (struct.channel != null && !struct.channel.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), struct.channel);
        }
        // For example, a floor of 0 produces no key and reads back as 0, while 150 is written and
        // reads back as 150.
        if (struct.cpmBidFloor != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), struct.cpmBidFloor);
        }
        return jsonObject;
    }
}
