/*
 * A config item holding text.
 */
package com.kwad.sdk.core.config.item;

/** A text config value. */
public class StringConfigItem extends ConfigItem<String> {
    public StringConfigItem(String key, String defaultValue) {
        super(key, defaultValue);
    }

    @Override
    protected String convert(Object raw) {
        // Any JSON value is kept as its text, so the number 5 becomes "5".
        return raw.toString();
    }
}
