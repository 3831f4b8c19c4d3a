/*
 * Maps an AdProductInfo to and from a JSONObject for the JsonParser interface, with parseJson and
 * toJson only casting the model and handing it to a private static reader or writer. The reader
 * fills every field from the object and turns the text "null", which optString gives for a JSON
 * null, into an empty string. It also always replaces the coupon list and seckillInfo with fresh
 * instances. The writer leaves out string fields that are null or empty, so a read followed by a
 * write drops keys whose values were empty or null.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.CouponInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdProductInfoParser
        implements JsonParser {
    
    /**
     * The cast throws ClassCastException if item is not an AdProductInfo, and toJson below behaves
     * the same way.
     */
    @Override
    public final void parseJson(JsonModel item, JSONObject jsonObject) {
        readProductInfo((AdProductInfo) item, jsonObject);
    }
    
    @Override
    public final JSONObject toJson(JsonModel item, JSONObject jsonObject) {
        return writeProductInfo((AdProductInfo) item, jsonObject);
    }
    
    private static void readProductInfo(AdProductInfo adProductInfo, JSONObject jsonObject) {
        // A null object returns at once and leaves every field of the model as it was, including
        // couponList and seckillInfo.
        if (jsonObject == null) {
            return;
        }

        adProductInfo.icon = jsonObject.optString(StringDecoder.decode(""));
        // optString returns the text "null" for a JSON null, and this comparison resets it to an
        // empty string; a real string value "null" is reset too, and the same check follows each
        // string field below.
        if (JSONObject.NULL.toString().equals(adProductInfo.icon)) {
            adProductInfo.icon = "";
        }
        adProductInfo.name = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adProductInfo.name)) {
            adProductInfo.name = "";
        }
        adProductInfo.price = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adProductInfo.price)) {
            adProductInfo.price = "";
        }
        adProductInfo.originPrice = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adProductInfo.originPrice)) {
            adProductInfo.originPrice = "";
        }
        // The list is recreated on each call, so coupons from an earlier parse never survive, and
        // an absent or non-array key leaves it empty rather than null.
        adProductInfo.couponList = new ArrayList<>();
        JSONArray pluginJson = jsonObject.optJSONArray(StringDecoder.decode(""));
        if (pluginJson != null) {
            // Each array slot adds one CouponInfo, so the list keeps the array's length; a slot
            // that is not an object reaches parseJson as null from optJSONObject.
            for (int i = 0; i < pluginJson.length(); i++) {
                CouponInfo couponInfo = new CouponInfo();
                couponInfo.parseJson(pluginJson.optJSONObject(i));
                adProductInfo.couponList.add(couponInfo);
            }
        }
        adProductInfo.volume = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adProductInfo.volume)) {
            adProductInfo.volume = "";
        }
        adProductInfo.rating = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adProductInfo.rating)) {
            adProductInfo.rating = "";
        }
        // seckillInfo is set to a new instance even when the key is absent, and in that case its
        // parseJson receives null.
        adProductInfo.seckillInfo = new AdProductInfo.SpikeInfo();
        adProductInfo.seckillInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
    }
    
    private static JSONObject writeProductInfo(AdProductInfo adProductInfo, JSONObject jsonObject) {
        // A null target is replaced with a new object, so callers may pass null and use the return
        // value; otherwise keys are added to the caller's object.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (adProductInfo.icon != null && !adProductInfo.icon.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adProductInfo.icon);
        }
        if (adProductInfo.name != null && !adProductInfo.name.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adProductInfo.name);
        }
        if (adProductInfo.price != null && !adProductInfo.price.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adProductInfo.price);
        }
        if (adProductInfo.originPrice != null && !adProductInfo.originPrice.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adProductInfo.originPrice);
        }
        // couponList and seckillInfo are passed on without the null or empty check that guards the
        // string fields.
        JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adProductInfo.couponList);
        if (adProductInfo.volume != null && !adProductInfo.volume.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adProductInfo.volume);
        }
        if (adProductInfo.rating != null && !adProductInfo.rating.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adProductInfo.rating);
        }
        JsonUtils.putJsonModel(jsonObject, StringDecoder.decode(""), adProductInfo.seckillInfo);
        return jsonObject;
    }
}
