/*
 * Status answer tree: an int result code and type, splash and native ad settings in nested models,
 * and a list of RequestConfigInfo. Each nested class is its own BaseJsonModel, so each is
 * converted by the converters registered for that class.
 */
package com.kwad.sdk.core.request.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

import java.util.List;

public class StatusInfo extends BaseJsonModel {
    public int resultCode;
    public int resultType;
    public StatusInfo.SplashAdInfo splashAdInfo;
    public StatusInfo.NativeAdRequestInfo nativeAdRequestInfo;
    /**
     * Null until something assigns it, so check before iterating.
     */
    public List<RequestConfigInfo> requestConfigs;

    public static class NativeAdRequestInfo extends BaseJsonModel {
        public StatusInfo.NativeAdStyleControl nativeAdStyleControl;
    }

    public static class NativeAdStyleControl extends BaseJsonModel {
        public boolean enableShake;
    }

    public static class SplashAdInfo extends BaseJsonModel {
        public int dailyShowCount;
        public StatusInfo.SplashStyleControl splashStyleControl;
    }

    public static class SplashStyleControl extends BaseJsonModel {
        public boolean disableShake;
        public boolean disableRotate;
        public boolean disableSlide;
    }
}
