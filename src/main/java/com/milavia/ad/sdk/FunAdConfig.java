package com.milavia.ad.sdk;

import android.content.Context;

import com.milavia.ad.sdk.internal.api.Pid;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** What the SDK starts with: the app context, the channel platforms with their ids, and the ad slots. */
public class FunAdConfig {
    public final Context appContext;
    /** Platform name to the id its module is started with, in the order given. */
    public final Map<String, String> platformIds;
    /** Slot id to the channel placements that fill it, tried in the order given. */
    public final Map<String, List<Pid>> slots;
    /** Channel modules' own settings (such as ModuleConfigGdt), by class, for the modules to read. */
    public final Map<Class<? extends ModuleAdConfig>, ModuleAdConfig> moduleConfigs;

    private FunAdConfig(Builder builder) {
        appContext = builder.context == null ? null : builder.context.getApplicationContext();
        platformIds = Collections.unmodifiableMap(builder.platformIds);
        slots = Collections.unmodifiableMap(builder.slots);
        moduleConfigs = Collections.unmodifiableMap(builder.moduleConfigs);
    }

    public static class Builder {
        private final Context context;
        private final Map<String, String> platformIds = new LinkedHashMap<>();
        private final Map<String, List<Pid>> slots = new HashMap<>();
        private final Map<Class<? extends ModuleAdConfig>, ModuleAdConfig> moduleConfigs = new HashMap<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addPlatform(String platform, String platformId) {
            platformIds.put(platform, platformId);
            return this;
        }

        public Builder addPid(String sid, String platform, String pid, FunAdType.AdType adType) {
            List<Pid> pids = slots.get(sid);
            if (pids == null) {
                pids = new ArrayList<>();
                slots.put(sid, pids);
            }
            pids.add(new Pid(pid, new FunAdType(platform, adType)));
            return this;
        }

        public Builder setModuleConfig(ModuleAdConfig moduleConfig) {
            moduleConfigs.put(moduleConfig.getClass(), moduleConfig);
            return this;
        }

        public FunAdConfig build() {
            return new FunAdConfig(this);
        }
    }
}
