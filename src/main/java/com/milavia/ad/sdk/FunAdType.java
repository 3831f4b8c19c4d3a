package com.milavia.ad.sdk;

/** The kind of an ad placement on one channel platform. */
public final class FunAdType {

    public enum AdType {
        SPLASH, NATIVE, INTERSTITIAL, FULL_SCREEN, REWARD
    }

    public final String platform;
    private final AdType adType;

    public FunAdType(String platform, AdType adType) {
        this.platform = platform;
        this.adType = adType;
    }

    public AdType getAdType() {
        return adType;
    }
}
