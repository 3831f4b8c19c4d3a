/*
 * A config item holding a double.
 */
package com.kwad.sdk.core.config.item;

/** A double config value. */
public class DoubleConfigItem extends ConfigItem<Double> {
    public DoubleConfigItem(String key, double defaultValue) {
        super(key, defaultValue);
    }

    @Override
    protected Double convert(Object raw) {
        // Numbers convert directly; text is trimmed and parsed, " 1.5 " giving 1.5, and bad text
        // throws.
        return raw instanceof Number ? ((Number) raw).doubleValue() : Double.parseDouble(raw.toString().trim());
    }
}
