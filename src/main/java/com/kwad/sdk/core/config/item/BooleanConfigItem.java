package com.kwad.sdk.core.config.item;

/** A boolean config value (true, or a non-zero number). */
public class BooleanConfigItem extends ConfigItem<Boolean> {
    public BooleanConfigItem(String key, boolean defaultValue) {
        super(key, defaultValue);
    }

    @Override
    protected Boolean convert(Object raw) {
        if (raw instanceof Number) {
            return ((Number) raw).intValue() != 0;
        }
        return Boolean.parseBoolean(raw.toString().trim());
    }
}
