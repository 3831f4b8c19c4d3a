package com.kwad.sdk.utils;

import com.luck.arrive.walkon.StringDecoder;

/** The SDK's request cipher keys, by index. */
public final class ConfigUtils {
    private static final String[] CIPHER_KEYS = {StringDecoder.decode("")};

    private ConfigUtils() {
    }

    public static String getCipherKey(int index) {
        return CIPHER_KEYS[index];
    }
}
