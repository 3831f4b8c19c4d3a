package com.luck.arrive.walkon;

/** An {@link AdListener} told of a failed load with the error. */
public class FLAdListener extends AdListener {

    @Override
    public void onAdLoadError(AdFailure failure) {
        super.onAdLoadError(failure);
        onAdLoadError((AdError) failure);
    }

    public void onAdLoadError(AdError error) {
    }
}
