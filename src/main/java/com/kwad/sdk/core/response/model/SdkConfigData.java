/*
 * Nests config models in an otherwise empty holder class: a template map of two TemplateConfig
 * entries, and a coupon active config with popup time, titles, video threshold and seconds, the
 * same two entry names and an ActivityInfo.
 */
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.contentalliance.coupon.model.ActivityInfo;
import com.kwad.sdk.core.ConvertibleModel;
import com.kwad.sdk.core.response.base.BaseJsonModel;

public class SdkConfigData {
    public static class TemplateConfigMap extends BaseJsonModel {
        public TemplateConfig couponOpenConfig;
        public TemplateConfig couponInfoConfig;
    }

    /**
     * Also implements ConvertibleModel; its couponOpenConfig and couponInfoConfig are its own
     * fields, apart from TemplateConfigMap's.
     */
    public static class CouponActiveConfig extends BaseJsonModel implements ConvertibleModel {
        public int popUpShowTimeSeconds;
        public String title;
        public String secondTitle;
        public String bottomTitle;
        public int videoThreshold;
        public int videoSeconds;
        public TemplateConfig couponOpenConfig;
        public TemplateConfig couponInfoConfig;
        public ActivityInfo activityInfo;
    }
}
