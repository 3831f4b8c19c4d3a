package com.kwad.sdk.core.config.item;

/** A text config value; the flag tells whether it may be kept on the device. */
public class PersistableStringConfigItem extends StringConfigItem {
    private final boolean persistent;

    public PersistableStringConfigItem(String key, String defaultValue) {
        this(key, defaultValue, true);
    }

    public PersistableStringConfigItem(String key, String defaultValue, boolean persistent) {
        super(key, defaultValue);
        this.persistent = persistent;
    }

    @Override
    public void writeTo(android.content.SharedPreferences.Editor editor) {
        if (persistent) {
            super.writeTo(editor);
        }
    }
}
