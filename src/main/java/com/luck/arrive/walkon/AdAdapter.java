package com.luck.arrive.walkon;

/** An {@link AdCallback} that is also told when a loaded ad could not be shown. */
public class AdAdapter extends AdCallback {

    @Override
    public void onAdError(AdFailure failure) {
        super.onAdError(failure);
        onAdShowFailed(new AdInfo(null));
    }

    public void onAdShowFailed(AdInfo ad) {
    }
}
