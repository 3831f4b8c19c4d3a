package com.luck.arrive.walkon

/**
 * What a red-packet dialog or an ad reports to whoever waits on it. Every member has a body, so each listener
 * overrides only what it needs. The ad layer reports an ad through [onAdLoaded] (with the ad), [onAdShow],
 * [onAdReward], [onAdClick], [onAdClose], [onAdLoadError] and [onAdError]; these hand on to their other names here
 * and, in [AdListener], to the names its subclasses use.
 */
interface RedPacketListener {
    fun onComplete() {}
    fun onDismiss() {}
    fun onCancel() {}
    fun onClose() {}
    fun onSuccess() {}
    fun onFail() {}
    fun onShow() {}
    fun onCharge() {}
    fun onWithdrawal() {}
    fun onRedPacketClosed() {}
    fun onRewardSuccess() {}
    fun onRewardComplete() {}
    fun onVerified() = AdListenerDefaults.onVerified(this)
    fun onFinished() = AdListenerDefaults.onFinished(this)

    fun onAdLoaded(ad: AdInfo?) {
        onAdReady()
        onAdReady(true)
    }

    fun onAdReady() {}
    fun onAdReady(ready: Boolean) {}

    fun onAdShow() {
        onAdShown()
        onAdVisible(true)
    }

    fun onAdShown() {}
    fun onAdVisible(isVisible: Boolean) {}

    fun onAdReward() {}

    fun onAdClick() {
        onAdClicked()
    }

    fun onAdClicked() {}

    fun onAdClose() {
        onAdClosed()
        onAdDismiss()
        onAdFinished()
    }

    fun onAdClosed() {}
    fun onAdDismiss() {}
    fun onAdFinished() {}

    /** The ad could not be loaded. */
    fun onAdLoadError(failure: AdFailure?) {
        onAdFailed(null as AdInfo?)
        onAdFail()
    }

    fun onAdFailed(ad: AdInfo?) {}
    fun onAdFail() {}

    /** The ad was loaded but could not be shown. */
    fun onAdError(failure: AdFailure?) {
        onAdFail()
    }
}
