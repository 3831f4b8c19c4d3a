package com.kwad.sdk.core.config.item;

/** A text config value with an empty default. */
public class EmptyDefaultStringConfigItem extends StringConfigItem {
    public EmptyDefaultStringConfigItem(String key) {
        super(key, "");
    }
}
