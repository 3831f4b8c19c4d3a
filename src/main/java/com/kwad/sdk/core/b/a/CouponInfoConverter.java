/*
 * Converts CouponInfo to and from JSON: seven display strings, each under a key produced by
 * StringDecoder.decode. Reading does nothing for null JSON. Otherwise it overwrites all seven
 * fields and reads a missing or null value as "". Writing fills the given object, or a new one,
 * and adds only the strings that are neither null nor "". So after a round trip a null field
 * becomes "" and every other value is kept.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.ConvertibleModel;
import com.kwad.sdk.core.ModelConverter;
import com.kwad.sdk.core.response.model.CouponInfo;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class CouponInfoConverter implements ModelConverter {
    @Override
    public final void readJson(ConvertibleModel model, JSONObject jsonObject) {
        a((CouponInfo) model, jsonObject);
    }

    @Override
    public final JSONObject writeJson(ConvertibleModel model, JSONObject jsonObject) {
        return b((CouponInfo) model, jsonObject);
    }

    /**
     * Null JSON returns early, leaving every display field as it was.
     */
    private static void a(CouponInfo couponInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optString gives "" for a missing key and the text "null" for a JSON null. The check
        // below maps the latter to "", so both cases read alike.
        couponInfo.displayName = jsonObject.optString(StringDecoder.decode(""));
        // A server value that is the literal string "null" is also turned into "", since it cannot
        // be told apart from a JSON null here.
        if (JSONObject.NULL.toString().equals(couponInfo.displayName)) {
            couponInfo.displayName = "";
        }
        couponInfo.displayTitle = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(couponInfo.displayTitle)) {
            couponInfo.displayTitle = "";
        }
        couponInfo.displayValue = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(couponInfo.displayValue)) {
            couponInfo.displayValue = "";
        }
        couponInfo.displayBase = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(couponInfo.displayBase)) {
            couponInfo.displayBase = "";
        }
        couponInfo.displayType = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(couponInfo.displayType)) {
            couponInfo.displayType = "";
        }
        couponInfo.displayActionWords = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(couponInfo.displayActionWords)) {
            couponInfo.displayActionWords = "";
        }
        couponInfo.displayDiscount = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(couponInfo.displayDiscount)) {
            couponInfo.displayDiscount = "";
        }
    }

    /**
     * Each field is written only when it holds text. Example: displayName "" and displayTitle null
     * write nothing, and both read back as "", while displayValue "5" is written and reads back as
     * "5".
     */
    private static JSONObject b(CouponInfo couponInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Null is tested before equals, so a null field is skipped without a NullPointerException.
        String str = couponInfo.displayName;
        if (str != null && !str.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), couponInfo.displayName);
        }
        String str2 = couponInfo.displayTitle;
        if (str2 != null && !str2.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), couponInfo.displayTitle);
        }
        String str3 = couponInfo.displayValue;
        if (str3 != null && !str3.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), couponInfo.displayValue);
        }
        String str4 = couponInfo.displayBase;
        if (str4 != null && !str4.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), couponInfo.displayBase);
        }
        String str5 = couponInfo.displayType;
        if (str5 != null && !str5.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), couponInfo.displayType);
        }
        String str6 = couponInfo.displayActionWords;
        if (str6 != null && !str6.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), couponInfo.displayActionWords);
        }
        // The last field follows the same rule: written only when non-null and non-empty, so the
        // returned object may have no keys at all when every field is empty.
        String str7 = couponInfo.displayDiscount;
        if (str7 != null && !str7.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), couponInfo.displayDiscount);
        }
        return jsonObject;
    }
}
