package com.luck.arrive.walkon;

/** An {@link AdListener} told of clicks and verified rewards under these names. */
public class AdLoadListenerAdapter extends AdListener {

    @Override
    public void onAdClick() {
        super.onAdClick();
        onClick();
    }

    @Override
    public void onReward(AdError result) {
        super.onReward(result);
        onRewardVerify();
    }

    public void onClick() {
    }

    public void onRewardVerify() {
    }
}
