package com.kwad.sdk;

import com.luck.arrive.walkon.StringDecoder;

/** The SDK core as its own parts see it: its version name (a hidden string, as in the device info the SDK answers). */
public final class KsAdSDKImpl {
    private static final KsAdSDKImpl INSTANCE = new KsAdSDKImpl();

    private KsAdSDKImpl() {
    }

    public static KsAdSDKImpl get() {
        return INSTANCE;
    }

    public String getSDKVersion() {
        return StringDecoder.decode("");
    }
}
