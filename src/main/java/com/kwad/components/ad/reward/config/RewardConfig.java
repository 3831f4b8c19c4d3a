/*
 * Declares a set of static, typed config items, each built from a decoded key and a default value,
 * plus an empty init() that a host rule list calls. Calling init() loads the class, which runs
 * every field initializer, so all items exist before anything reads them. Most defaults are zero,
 * false or empty text. The exceptions are 15 for couponMaxCount, 3000 for couponTimeoutMs and 1
 * for couponStyle.
 */
package com.kwad.components.ad.reward.config;

import com.ksad.annotation.invoker.InvokeBy;
import com.kwad.sdk.core.config.ConfigHostRules;
import com.kwad.sdk.core.config.item.BooleanConfigItem;
import com.kwad.sdk.core.config.item.FloatConfigItem;
import com.kwad.sdk.core.config.item.IntConfigItem;
import com.kwad.sdk.core.config.item.StringConfigItem;
import com.luck.arrive.walkon.StringDecoder;

public final class RewardConfig {

    public static IntConfigItem couponShowCount = new IntConfigItem(StringDecoder.decode(""), 0);

    public static IntConfigItem couponMaxCount = new IntConfigItem(StringDecoder.decode(""), 15);

    public static IntConfigItem couponClickCount = new IntConfigItem(StringDecoder.decode(""), 0);

    public static BooleanConfigItem couponEnabled = new BooleanConfigItem(StringDecoder.decode(""), false);

    /**
     * Both override strings default to empty text rather than null.
     */
    public static StringConfigItem couponTitleOverride = new StringConfigItem(StringDecoder.decode(""), "");

    public static StringConfigItem couponDescOverride = new StringConfigItem(StringDecoder.decode(""), "");

    public static IntConfigItem couponCloseCount = new IntConfigItem(StringDecoder.decode(""), 0);

    public static IntConfigItem couponRewardCount = new IntConfigItem(StringDecoder.decode(""), 0);

    public static IntConfigItem couponAnimDelay = new IntConfigItem(StringDecoder.decode(""), 0);

    public static IntConfigItem couponTimeoutMs = new IntConfigItem(StringDecoder.decode(""), 3000);

    public static IntConfigItem couponStyle = new IntConfigItem(StringDecoder.decode(""), 1);

    /**
     * The only float item; it defaults to 0f.
     */
    public static FloatConfigItem couponScale = new FloatConfigItem(StringDecoder.decode(""), 0f);

    public static BooleanConfigItem couponAutoClose = new BooleanConfigItem(StringDecoder.decode(""), false);

    public static IntConfigItem couponMinItems = new IntConfigItem(StringDecoder.decode(""), 0);

    public static BooleanConfigItem couponFlagC = new BooleanConfigItem(StringDecoder.decode(""), false);

    public static IntConfigItem couponLimit = new IntConfigItem(StringDecoder.decode(""), 0);

    public static BooleanConfigItem couponFlagE = new BooleanConfigItem(StringDecoder.decode(""), false);

    public static BooleanConfigItem couponFlagF = new BooleanConfigItem(StringDecoder.decode(""), false);

    /**
     * The annotation names ConfigHostRules and its initConfigList method as the caller. Keep this
     * method public and static so that caller can reach it; loading the class is its whole effect.
     */
    @InvokeBy(invokerClass = ConfigHostRules.class, methodId = "initConfigList")
    public static void init() {
        // Calling this triggers the static initialization of the config items above.
    }

}
