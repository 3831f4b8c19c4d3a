package com.kwad.sdk.core.config;

import com.luck.arrive.walkon.StringDecoder;
import com.kwad.components.ad.interstitial.config.InterstitialConfig;
import com.kwad.components.ad.reward.config.RewardConfig;
import com.kwad.sdk.function.Transformer;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/**
 * The SDK's remote config as its features read it. {@link #initConfigList()} registers the config items
 * (the methods marked {@code @InvokeBy(invokerClass = ConfigHostRules.class, methodId = "initConfigList")});
 * {@link #setAppConfig} keeps the last app config the server sent.
 */
public final class ConfigHostRules {
    private static final ConfigHostRules INSTANCE = new ConfigHostRules();
    private static volatile JSONObject appConfig;
    private static volatile List<String> configuredHosts = Collections.emptyList();

    public static ConfigHostRules getInstance() {
        return INSTANCE;
    }

    public static void initConfigList() {
        InterstitialConfig.init();
        RewardConfig.init();
    }

    public static void setAppConfig(JSONObject config, List<String> hosts) {
        appConfig = config;
        configuredHosts = hosts == null ? Collections.<String>emptyList() : hosts;
    }

    /** The app config passed through the transformer; the default when there is none. */
    public JSONObject getAppConfigData(Object defaultValue, Transformer transformer) {
        JSONObject config = appConfig;
        if (config == null) {
            return (JSONObject) defaultValue;
        }
        Object value = transformer == null ? config : transformer.apply(config);
        return value instanceof JSONObject ? (JSONObject) value : (JSONObject) defaultValue;
    }

    private static int intValue(String key, int fallback) {
        JSONObject config = appConfig;
        return config == null ? fallback : config.optInt(key, fallback);
    }

    /** Size of the partial video preload in kB: negative = whole file, 0 = streaming. */
    public static int getPreloadCacheSizeKb() {
        return intValue(StringDecoder.decode(""), 0);
    }

    public static int getVideoCacheMode() {
        return intValue(StringDecoder.decode(""), 0);
    }

    public static int getPreCacheSetting() {
        return intValue(StringDecoder.decode(""), 0);
    }

    public static boolean isActionDelayEnabled() {
        return intValue(StringDecoder.decode(""), 0) == 1;
    }

    public static boolean isHybridEnabled() {
        return intValue(StringDecoder.decode(""), 0) == 1;
    }

    public static Iterable<String> getConfiguredHosts() {
        return configuredHosts;
    }
}
