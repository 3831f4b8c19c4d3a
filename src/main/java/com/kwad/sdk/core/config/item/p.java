package com.kwad.sdk.core.config.item;

/** A text config value (the table's form of {@link StringConfigItem}). */
public class p extends StringConfigItem {
    public p(String key, String defaultValue) {
        super(key, defaultValue);
    }
}
