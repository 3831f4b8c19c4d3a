package com.kwad.sdk.core.config.item;

/** A text config value with an empty default. */
public class j extends StringConfigItem {
    public j(String key) {
        super(key, "");
    }
}
