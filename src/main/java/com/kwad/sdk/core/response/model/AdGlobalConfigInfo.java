/*
 * Global config holding a page type, a nested scene settings model and a video pre-cache config,
 * each converted by its own class's registered converters.
 */
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class AdGlobalConfigInfo extends BaseJsonModel {
    public int neoPageType;
    /**
     * Null until assigned; readers must check before use.
     */
    public AdGlobalConfigInfo.NeoScanAggregationSceneInfo neoScanAggregationSceneInfo;
    public AdVideoPreCacheConfig adVideoPreCacheConfig;

    public static class NeoScanAggregationSceneInfo extends BaseJsonModel {
        public boolean neoCountDownNeedSwipeTrigger;
        public int neoCountDownTime;
        public boolean noActionStopCountDown;
        public int noActionTime;
        public boolean guidSwipezShowMore;
        public boolean mute;
    }
}
