package com.kwad.sdk.core.config.item;

/** A float config value (the table's form of {@link FloatConfigItem}). */
public class g extends FloatConfigItem {
    public g(String key, float defaultValue) {
        super(key, defaultValue);
    }
}
