/*
 * Converts SdkConfigData.CouponActiveConfig to and from JSON. Ints and strings sit under keys
 * produced by StringDecoder.decode. The two TemplateConfig objects and the ActivityInfo are nested
 * objects, and each is read through its own parseJson. Reading does nothing for null JSON.
 * Otherwise it overwrites every field, including a fresh instance for each nested model. Writing
 * fills the given object, or a new one, and skips scalars that hold 0, null or "". The nested
 * models are always handed to putJson.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.contentalliance.coupon.model.ActivityInfo;
import com.kwad.sdk.core.ConvertibleModel;
import com.kwad.sdk.core.ModelConverter;
import com.kwad.sdk.core.response.model.SdkConfigData;
import com.kwad.sdk.core.response.model.TemplateConfig;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class CouponActiveConfigConverter implements ModelConverter {
    @Override
    public final void readJson(ConvertibleModel model, JSONObject jsonObject) {
        a((SdkConfigData.CouponActiveConfig) model, jsonObject);
    }

    @Override
    public final JSONObject writeJson(ConvertibleModel model, JSONObject jsonObject) {
        return b((SdkConfigData.CouponActiveConfig) model, jsonObject);
    }

    /**
     * Null JSON returns early, so the nested models keep whatever instances they had.
     */
    private static void a(SdkConfigData.CouponActiveConfig couponActiveConfig, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optInt gives 0 for a missing or non-numeric value, so a popup time of 0 and an absent
        // one read the same.
        couponActiveConfig.popUpShowTimeSeconds = jsonObject.optInt(StringDecoder.decode(""));
        couponActiveConfig.title = jsonObject.optString(StringDecoder.decode(""));
        // optString turns a JSON null into the text "null". This maps it, and a literal "null"
        // string, to "". The same happens for the two titles below.
        if (JSONObject.NULL.toString().equals(couponActiveConfig.title)) {
            couponActiveConfig.title = "";
        }
        couponActiveConfig.secondTitle = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(couponActiveConfig.secondTitle)) {
            couponActiveConfig.secondTitle = "";
        }
        couponActiveConfig.bottomTitle = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(couponActiveConfig.bottomTitle)) {
            couponActiveConfig.bottomTitle = "";
        }
        couponActiveConfig.videoThreshold = jsonObject.optInt(StringDecoder.decode(""));
        couponActiveConfig.videoSeconds = jsonObject.optInt(StringDecoder.decode(""));
        // Each nested model is replaced by a new instance even when its key is missing.
        // optJSONObject then yields null, and that null is what the new model's parseJson
        // receives.
        couponActiveConfig.couponOpenConfig = new TemplateConfig();
        couponActiveConfig.couponOpenConfig.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
        couponActiveConfig.couponInfoConfig = new TemplateConfig();
        couponActiveConfig.couponInfoConfig.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
        // ActivityInfo reads its own type ids here, so its fields come from the nested object, not
        // from this level.
        couponActiveConfig.activityInfo = new ActivityInfo();
        couponActiveConfig.activityInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
    }

    /**
     * Each scalar is written only when it differs from what an absent key reads back as. Example:
     * videoSeconds 0 is omitted and optInt returns 0 again, while videoSeconds 15 is written as
     * 15.
     */
    private static JSONObject b(SdkConfigData.CouponActiveConfig couponActiveConfig, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        int i = couponActiveConfig.popUpShowTimeSeconds;
        if (i != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), i);
        }
        String str = couponActiveConfig.title;
        // Null and "" are both skipped, so a null title comes back as "" after a round trip.
        if (str != null && !str.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), couponActiveConfig.title);
        }
        String str2 = couponActiveConfig.secondTitle;
        if (str2 != null && !str2.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), couponActiveConfig.secondTitle);
        }
        String str3 = couponActiveConfig.bottomTitle;
        if (str3 != null && !str3.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), couponActiveConfig.bottomTitle);
        }
        int i2 = couponActiveConfig.videoThreshold;
        if (i2 != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), i2);
        }
        int i3 = couponActiveConfig.videoSeconds;
        if (i3 != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), i3);
        }
        // Unlike the scalars above, the nested models are not checked for null before being passed
        // to putJson.
        com.kwad.sdk.utils.JsonUtils.putJson(jsonObject, StringDecoder.decode(""), couponActiveConfig.couponOpenConfig);
        com.kwad.sdk.utils.JsonUtils.putJson(jsonObject, StringDecoder.decode(""), couponActiveConfig.couponInfoConfig);
        com.kwad.sdk.utils.JsonUtils.putJson(jsonObject, StringDecoder.decode(""), couponActiveConfig.activityInfo);
        return jsonObject;
    }
}
