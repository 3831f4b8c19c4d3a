package com.luck.arrive.walkon;

/** The key an ad source rule is kept under: its source and app id. */
public final class RuleKeys {
    private RuleKeys() {
    }

    public static String key(String source, String appId) {
        return source + "/" + appId;
    }
}
