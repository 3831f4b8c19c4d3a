package com.luck.arrive.walkon;

/** An {@link AdListener} for splash and full-screen ads, told which ad it is about. */
public class AdCallback extends AdListener {
    private AdBean ad;

    @Override
    public void onAdLoaded(AdInfo info) {
        ad = info instanceof AdBean ? (AdBean) info : new AdBean(info == null ? null : info.scene);
        super.onAdLoaded(info);
        onAdLoaded(ad);
        onResult(new AdResult(ad));
        onComplete(true);
    }

    @Override
    public void onAdShow() {
        super.onAdShow();
        onAdStarted();
        onAdShown(ad);
        onAdShow((AdInfo) ad);
    }

    @Override
    public void onAdClose() {
        super.onAdClose();
        onAdDismissed();
    }

    @Override
    public void onAdLoadError(AdFailure failure) {
        super.onAdLoadError(failure);
        onAdError((AdInfo) ad);
        onAdLoadFailed(true);
        onResult(new AdResult(null));
        onComplete(false);
    }

    /** Loading ended: with an ad or without. */
    public void onResult(AdResult result) {
    }

    /** Loading ended; enabled tells whether an ad is there to show. */
    public void onComplete(boolean enabled) {
    }

    public void onAdLoaded(AdBean ad) {
    }

    public void onAdLoadFailed(boolean startHome) {
    }

    public void onAdStarted() {
    }

    public void onAdShown(AdBean ad) {
    }

    public void onAdShow(AdInfo ad) {
    }

    public void onAdDismissed() {
    }

    public void onAdError(AdInfo ad) {
    }

    public void onAdSkip(AdError error) {
    }

    public void onAdSkipped(AdInfo ad) {
    }
}
