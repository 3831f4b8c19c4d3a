package com.kwad.sdk.core.config.item;

/** An int config value (the table's form of {@link IntConfigItem}). */
public class k extends IntConfigItem {
    public k(String key, int defaultValue) {
        super(key, defaultValue);
    }
}
