package com.kwad.sdk.core.config.item;

/** A long config value. */
public class m extends ConfigItem<Long> {
    public m(String key) {
        this(key, 0L);
    }

    public m(String key, Long defaultValue) {
        super(key, defaultValue);
    }

    @Override
    protected Long convert(Object raw) {
        return raw instanceof Number ? ((Number) raw).longValue() : Long.parseLong(raw.toString().trim());
    }
}
