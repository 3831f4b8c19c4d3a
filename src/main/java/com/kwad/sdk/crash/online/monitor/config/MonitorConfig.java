/*
 * Holds block-monitor settings parsed from JSON: a bit field of enabled monitors, numeric limits,
 * class and package filter lists, and per-app entries. After parsing, afterParseJson moves the
 * entry list into a map keyed by app id. getAppConfig looks an app up in that map and falls back
 * to a default key when the app is missing.
 */
package com.kwad.sdk.crash.online.monitor.config;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.response.model.JsonModel;
import com.luck.arrive.walkon.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@KsJson
public class MonitorConfig extends JsonModel {

    /**
     * Bit 1 enables ANR, bit 2 enables Java and bit 4 enables stack monitoring. Example: flags 5
     * turns on ANR and stack but not Java.
     */
    public int flags;

    public double threshold;

    public int maxBlockCount;

    public int sampleRate;

    public List<String> includeClasses = new ArrayList<>();

    public List<String> excludeClasses = new ArrayList<>();

    public List<String> includePackages = new ArrayList<>();

    public List<String> excludePackages = new ArrayList<>();

    public List<MonitorEntry> appConfigList = new ArrayList<>();

    /**
     * Filled only by afterParseJson. A later parse adds to this map or overwrites entries with the
     * same id; it is never cleared here.
     */
    public Map<String, MonitorEntry> appConfigMap = new HashMap<>();

    public final boolean isStackEnabled() {
        return (flags & 4) != 0;
    }

    public final boolean isAnrEnabled() {
        return (flags & 1) != 0;
    }

    public final boolean isJavaEnabled() {
        return (flags & 2) != 0;
    }

    public final boolean isFlagsEmpty() {
        return flags == 0;
    }

    @Override
    public void afterParseJson(JSONObject json) {
        super.afterParseJson(json);
        // Index the parsed entries by app id
        if (appConfigList != null) {
            for (MonitorEntry config : appConfigList) {
                // If two entries share an appId, the later one replaces the earlier.
                appConfigMap.put(config.appId, config);
            }
            // The list is emptied after indexing, so once parsing ends the map is the only place
            // the entries live.
            appConfigList.clear();
        }
    }

    @Nullable
    public final MonitorEntry getAppConfig(String appName) {
        MonitorEntry entry = null;
        if (appConfigMap != null) {
            // A null or empty appName skips the direct lookup and goes straight to the default
            // key.
            if (!TextUtils.isEmpty(appName)) {
                entry = appConfigMap.get(appName);
            }

            if (entry == null) {
                // Falls back to the entry stored under the default key, which may also be absent
                // and leave the result null.
                entry = appConfigMap.get(StringDecoder.decode(""));
            }
        }

        return entry;
    }

}
