package com.luck.arrive.walkon;

/** The keys of the remote policies that PolicyRegistry hands out. */
public final class ConfigHolder {
    private ConfigHolder() {
    }

    public enum Keys {
        RED_PKG_RISK,
        CHAONENG_CONFIG,
        SPLASH_RISK
    }
}
