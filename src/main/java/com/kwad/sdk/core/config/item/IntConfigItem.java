/*
 * A config item holding an int.
 */
package com.kwad.sdk.core.config.item;

/** An int config value. */
public class IntConfigItem extends ConfigItem<Integer> {
    public IntConfigItem(String key, int defaultValue) {
        super(key, defaultValue);
    }

    @Override
    protected Integer convert(Object raw) {
        // A number is truncated, so 2.9 gives 2, while the text "2.9" fails to parse and throws.
        return raw instanceof Number ? ((Number) raw).intValue() : Integer.parseInt(raw.toString().trim());
    }
}
