/*
 * Copies an AdMatrixInfo.AdInteractionInfo to and from a JSONObject. It casts the generic
 * JsonModel and delegates to the private static fromJson and toJson. Plain fields read as 0 or
 * false when missing and are omitted when writing if they hold those values. Three fields take
 * their fallback from numbers parsed out of decoded text and are written unconditionally. The four
 * nested models are rebuilt from their own sub-objects when reading and passed to
 * JsonUtils.putModel when writing.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

/**
 * Reads and writes the fields of an {@link AdMatrixInfo.AdInteractionInfo} from and to JSON.
 */
public final class AdInteractionInfoJsonParser implements JsonParser {
    /**
     * Fails with a ClassCastException for any other model type.
     */
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        fromJson((AdMatrixInfo.AdInteractionInfo) jsonModel, jsonObject);
    }


    /**
     * Returns the filled object, which is a new one when null is passed in.
     */
    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((AdMatrixInfo.AdInteractionInfo) jsonModel, jsonObject);
    }

    private static void fromJson(AdMatrixInfo.AdInteractionInfo struct,
                                 JSONObject jsonObject) {
        // With a null object nothing is assigned, so the nested models keep whatever struct
        // already held.
        if (jsonObject == null) {
            return;
        }
        struct.interactiveStyle = jsonObject.optInt(StringDecoder.decode(""));
        // new Integer and new Long parse their decoded text on every call. Text that is not a
        // whole number throws NumberFormatException, and no later field is then assigned.
        struct.interactivityDefaultStyle = jsonObject.optInt(StringDecoder.decode(
                ""), new Integer(StringDecoder.decode("")));
        // A missing or non-boolean value reads as false, which is also the only value toJson
        // leaves out.
        struct.isMediaDisable = jsonObject.optBoolean(StringDecoder.decode(
                ""));
        struct.switchDefaultTime = jsonObject.optLong(StringDecoder.decode(
                ""), new Long(StringDecoder.decode("")));
        // Each nested model is replaced by a new instance before parsing, so after a non-null read
        // none of the four is null, whatever the JSON holds.
        struct.shakeInfo = new AdMatrixInfo.ShakeInfo();
        struct.shakeInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode(
                "")));
        struct.rotateInfo = new AdMatrixInfo.RotateInfo();
        struct.rotateInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode(
                "")));
        struct.slideInfo = new AdMatrixInfo.SplashSlideInfo();
        struct.slideInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode(
                "")));
        struct.splashActionBarInfo = new AdMatrixInfo.SplashActionBarInfo();
        struct.splashActionBarInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode(
                "")));
        // Uses the same parsed-default rule as switchDefaultTime, here for a long timeout.
        struct.tkDefaultTimeout = jsonObject.optLong(StringDecoder.decode(
                ""), new Long(StringDecoder.decode("")));
    }

    private static JSONObject toJson(AdMatrixInfo.AdInteractionInfo struct,
                                     JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Zero is omitted because optInt returns it for a missing key, so it reads back as the
        // same value.
        if (struct.interactiveStyle != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), struct.interactiveStyle);
        }
        // Always written, because this key reads back through a parsed fallback rather than 0, so
        // an omitted zero might not survive a round trip.
        JsonUtils.putValue(jsonObject, StringDecoder.decode(""), struct.interactivityDefaultStyle);
        if (struct.isMediaDisable) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), struct.isMediaDisable);
        }
        JsonUtils.putValue(jsonObject, StringDecoder.decode(""), struct.switchDefaultTime);
        JsonUtils.putModel(jsonObject, StringDecoder.decode(""), struct.shakeInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode(""), struct.rotateInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode(""), struct.slideInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode(""), struct.splashActionBarInfo);
        // Written unconditionally for the same reason as switchDefaultTime.
        JsonUtils.putValue(jsonObject, StringDecoder.decode(""), struct.tkDefaultTimeout);
        return jsonObject;
    }
}
