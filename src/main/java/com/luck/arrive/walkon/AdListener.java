package com.luck.arrive.walkon;

/**
 * The ad listener the screens hand to the ad layer. The ad layer reports through the {@link RedPacketListener}
 * events; each hands on here to the other names screens override (every member has a body). {@link #canShow()}
 * and {@link #shouldContinue()} let a screen stop waiting for an ad it no longer wants.
 */
public class AdListener implements RedPacketListener {

    @Override
    public void onAdLoaded(AdInfo ad) {
        RedPacketListener.super.onAdLoaded(ad);
        onAdLoaded();
        onLoaded(true);
        onAdLoaded(true);
    }

    @Override
    public void onAdShow() {
        RedPacketListener.super.onAdShow();
        onShow();
        onAdExposed();
        onAdImpression();
    }

    @Override
    public void onAdReward() {
        onReward(null);
    }

    /** The ad earned its reward; result holds the amount, when the app's server granted one. */
    public void onReward(AdError result) {
        onReward();
        onRewardGranted(result);
        onSuccess();
    }

    @Override
    public void onAdClose() {
        AdCallbacks.notifyClose(this);
    }

    @Override
    public void onAdLoadError(AdFailure failure) {
        RedPacketListener.super.onAdLoadError(failure);
        onAdFailed();
        onAdFailed((AdError) failure);
        onError(failure);
        onLoadFailed();
        onLoadFail();
        onLoadError();
        onFail();
        onFailure(failure == null ? null : failure.message);
    }

    @Override
    public void onAdError(AdFailure failure) {
        RedPacketListener.super.onAdError(failure);
        onAdError((AdError) failure);
        onShowError(failure);
        onShowFailed();
        onAdRenderFailed(failure);
        onAdFailedToShow(failure);
        onRewardFail();
        onFail();
    }

    public boolean canShow() {
        return true;
    }

    public boolean shouldContinue() {
        return true;
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onAdLoaded() {
    }

    public void onLoaded(boolean loaded) {
    }

    public void onAdLoaded(boolean loaded) {
    }

    public void onAdExposed() {
    }

    public void onAdImpression() {
    }

    public void onReward() {
    }

    public void onRewardGranted(AdError result) {
    }

    public void onAdComplete() {
    }

    public void onAdFailed() {
    }

    public void onAdFailed(AdError error) {
    }

    public void onError(AdError error) {
    }

    public void onAdError(AdError error) {
    }

    public void onLoadFailed() {
    }

    public void onLoadFail() {
    }

    public void onLoadError() {
    }

    public void onFailure(String message) {
    }

    public void onShowError(AdError error) {
    }

    public void onShowFailed() {
    }

    public void onAdRenderFailed(AdError error) {
    }

    public void onAdFailedToShow(AdError error) {
    }

    public void onRewardFail() {
    }
}
