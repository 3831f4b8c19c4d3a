package com.kwad.sdk.core.config.item;

/** A text config value. */
public class n extends StringConfigItem {
    public n(String key, String defaultValue) {
        super(key, defaultValue);
    }
}
