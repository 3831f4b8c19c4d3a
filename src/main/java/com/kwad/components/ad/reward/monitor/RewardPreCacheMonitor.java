package com.kwad.components.ad.reward.monitor;

import com.kwad.sdk.commercial.KCLogReporter;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.AdVideoPreCacheConfig;
import com.luck.arrive.walkon.StringDecoder;

/** Records how a loaded reward ad's video is to be cached: from the cache or not, whole or in part, and how much. */
public final class RewardPreCacheMonitor {
    private RewardPreCacheMonitor() {
    }

    public static void report(AdTemplate template, boolean fromCache, AdVideoPreCacheConfig config) {
        RewardMonitorInfo info = new RewardMonitorInfo();
        info.posId = template.posId;
        info.creativeId = RewardMonitor.creativeId(template);
        info.loadType = fromCache ? 1 : 0;
        info.downloadType = config.continueLoadingAll ? 2 : 3;
        info.downloadSize = config.adVideoPreCacheSize * 1024L;
        KCLogReporter.report(StringDecoder.decode(""), info);
    }
}
