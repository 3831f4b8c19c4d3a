/*
 * Parses an ad configuration JSON object into read-only lookup tables. The constructor reads the
 * top-level version and interval, builds one ConfigItem per "lm" entry keyed by its source name,
 * and one SourceRule per "dvs" entry keyed through RuleKeys.key. Each ConfigItem builds AdStrategy
 * objects from its own "cf" array and gives each one a back-reference to itself. Any missing or
 * mistyped field throws JSONException out of the constructor, so no partly parsed config is
 * returned.
 */
package com.luck.arrive.walkon;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告接入平台加载配置
 */
public class AdConfig {
    /**
     * One entry of a "cf" array. Every field is required, so a single missing key aborts parsing
     * of the whole AdConfig.
     */
    public static class AdStrategy {
        public final ConfigItem config;
        public final String /* 广告ID  */ adId;
        public final int maV;
        public final int miV;
        public final double rt;
        public final double warnCtr;
        public final double maCtr;
        public final int miC;

        public final int fV;

        public AdStrategy(ConfigItem config, JSONObject json) throws JSONException {
            this.config = config;
            adId = json.getString("aid");
            maV = json.getInt("maV");
            miV = json.getInt("miV");
            rt = json.getDouble("rt");
            warnCtr = json.getDouble("warnCtr");
            maCtr = json.getDouble("maCtr");
            miC = json.getInt("miC");
            fV = json.getInt("fV");
        }
    }

    public static class ConfigItem {
        public final String /* 广告平台名 */ src;
        public final int maV;
        public final AdStrategy defaultStrategy;
        public final Map<String /*广告 id*/, AdStrategy> strategiesByAid;

        /**
         * Each AdStrategy receives this before construction ends, when src and maV are set but
         * defaultStrategy and strategiesByAid are still null. With no "default" entry,
         * defaultStrategy stays null. With several, the last one wins, and duplicate non-default
         * aids also keep the last entry.
         */
        public ConfigItem(JSONObject json) throws JSONException {
            src = json.getString("src");
            maV = json.getInt("maV");
            JSONArray ldArr = json.getJSONArray("cf");
            Map<String, AdStrategy> strategiesMap = new HashMap<>();
            AdStrategy defaultStrategy = null;
            for (int i = 0; i < ldArr.length(); i++) {
                JSONObject item = ldArr.getJSONObject(i);
                AdStrategy strategy = new AdStrategy(this, item);
                // the entry with aid "default" is kept apart as the fallback strategy
                if ("default".equals(strategy.adId)) {
                    defaultStrategy = strategy;
                } else {
                    strategiesMap.put(strategy.adId, strategy);
                }
            }
            this.defaultStrategy = defaultStrategy;
            strategiesByAid = Collections.unmodifiableMap(strategiesMap);
        }
    }

    public final int ver;
    public final int internalInterval;

    // 广告接入平台配置
    public final Map<String /* adSource */, ConfigItem> itemsBySrc;

    public static class SourceRule {
        public final String source;
        public final String appId;
        public final int count;

        public SourceRule(JSONObject it) throws JSONException {
            source = it.getString("src");
            appId = it.getString("aid");
            count = it.getInt("ct");
        }
    }

    public final Map<String /* key of source and aid */, SourceRule> rulesByKey;


    public AdConfig(JSONObject json) throws JSONException {
        ver = json.getInt("ver");
        // Only checks that "v" exists and is an integer. The value is discarded, but a missing key
        // still throws.
        json.getInt("v");
        int interval = json.getInt("internal");
        // Clamps to 15..60: 10 becomes 15, 30 stays 30, and 90 becomes 60.
        if (interval < 15) {
            interval = 15;
        } else if (interval >= 60) {
            interval = 60;
        }
        internalInterval = interval;

        // 广告接入平台配置
        Map<String /* adSource */, ConfigItem> configItemsMap = new HashMap<>();

        JSONArray lmArray = json.getJSONArray("lm");
        for (int i = 0; i < lmArray.length(); i++) {
            JSONObject item = lmArray.getJSONObject(i);
            ConfigItem configItem = new ConfigItem(item);
            // A repeated src replaces the earlier item.
            configItemsMap.put(configItem.src, configItem);
        }
        // The wrapped HashMap is local and not kept anywhere else, so the map cannot change after
        // construction.
        itemsBySrc = Collections.unmodifiableMap(configItemsMap);

        JSONArray dvsArray = json.getJSONArray("dvs");
        Map<String /* key of source and aid */, SourceRule> rulesMap = new HashMap<>();
        for (int i = 0; i < dvsArray.length(); i++) {
            JSONObject item = dvsArray.getJSONObject(i);
            SourceRule rule = new SourceRule(item);
            // Rules with the same source and aid pair collapse to the last one read.
            rulesMap.put(RuleKeys.key(rule.source, rule.appId), rule);
        }
        rulesByKey = Collections.unmodifiableMap(rulesMap);
    }
}
