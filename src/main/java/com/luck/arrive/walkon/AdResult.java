package com.luck.arrive.walkon;

/** The outcome of loading an ad: the ad, or null when none could be loaded. */
public class AdResult {
    public final AdInfo ad;

    public AdResult(AdInfo ad) {
        this.ad = ad;
    }
}
