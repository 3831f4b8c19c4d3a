/*
 * A config item holding a float.
 */
package com.kwad.sdk.core.config.item;

/** A float config value. */
public class FloatConfigItem extends ConfigItem<Float> {
    public FloatConfigItem(String key, float defaultValue) {
        super(key, defaultValue);
    }

    @Override
    protected Float convert(Object raw) {
        // Numbers narrow to float; text is trimmed and parsed, and bad text throws.
        return raw instanceof Number ? ((Number) raw).floatValue() : Float.parseFloat(raw.toString().trim());
    }
}
