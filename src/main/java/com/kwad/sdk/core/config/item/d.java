package com.kwad.sdk.core.config.item;

/** A boolean config value (the obfuscated name of {@link BooleanConfigItem}). */
public class d extends BooleanConfigItem {
    public d(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
