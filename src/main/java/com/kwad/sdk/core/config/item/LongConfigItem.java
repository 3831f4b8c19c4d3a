/*
 * A config item holding a long, built from a number or trimmed text.
 */
package com.kwad.sdk.core.config.item;

/** A long config value. */
public class LongConfigItem extends ConfigItem<Long> {
    /**
     * The key-only form defaults to 0.
     */
    public LongConfigItem(String key) {
        this(key, 0L);
    }

    public LongConfigItem(String key, Long defaultValue) {
        super(key, defaultValue);
    }

    @Override
    protected Long convert(Object raw) {
        return raw instanceof Number ? ((Number) raw).longValue() : Long.parseLong(raw.toString().trim());
    }
}
