/*
 * Declares the interstitial ad settings as public static config items, each built from a decoded
 * key and a default value: eight int items and one boolean. The static initialisers create them
 * when the class is first initialised, and calling the empty init method forces that.
 */
package com.kwad.components.ad.interstitial.config;

import com.ksad.annotation.invoker.InvokeBy;
import com.kwad.sdk.core.config.ConfigHostRules;
import com.kwad.sdk.core.config.item.BooleanConfigItem;
import com.kwad.sdk.core.config.item.IntConfigItem;
import com.luck.arrive.walkon.StringDecoder;

public final class InterstitialConfig {

    public static IntConfigItem showLimitPerDay = new IntConfigItem(StringDecoder.decode(""), 0);

    public static IntConfigItem clickLimitPerDay = new IntConfigItem(StringDecoder.decode(""), 0);

    public static IntConfigItem showGapSeconds = new IntConfigItem(StringDecoder.decode(""), 1);

    public static IntConfigItem closeLimitPerDay = new IntConfigItem(StringDecoder.decode(""), 0);

    /**
     * Defaults differ per item: 999 here, 3 for maxRetryCount, 1 for showGapSeconds, false for
     * enableCache and 0 for the rest.
     */
    public static IntConfigItem maxTotalShows = new IntConfigItem(StringDecoder.decode(""), 999);

    public static IntConfigItem reserveLimit = new IntConfigItem(StringDecoder.decode(""), 0);

    public static BooleanConfigItem enableCache = new BooleanConfigItem(StringDecoder.decode(""), false);

    public static IntConfigItem retryLimit = new IntConfigItem(StringDecoder.decode(""), 0);

    public static IntConfigItem maxRetryCount = new IntConfigItem(StringDecoder.decode(""), 3);

    @InvokeBy(invokerClass = ConfigHostRules.class, methodId = "initConfigList")
    public static void init() {
        /*no ops，仅初始化触发*/
    }

}
