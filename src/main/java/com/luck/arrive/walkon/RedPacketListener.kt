package com.luck.arrive.walkon

/** What a red-packet dialog and the ad it shows report back; every step is optional. */
interface RedPacketListener {
    fun onShow() {}
    fun onCharge() {}
    fun onComplete() {}
    fun onSuccess() {}
    fun onFail() {}
    fun onCancel() {}
    fun onClose() {}
    fun onDismiss() {}
    fun onWithdrawal() {}
    fun onRedPacketClosed() {}
    fun onRewardSuccess() {}
    fun onRewardComplete() {}
    fun onAdShow() {}
    fun onAdShown() {}
    fun onAdReady() {}
    fun onAdVisible(isVisible: Boolean) {}
    fun onAdClicked() {}
    fun onAdReward() {}
    fun onVerified() {}
    fun onAdFail() {}
    fun onAdClose() {}
    fun onAdClosed() {}
    fun onAdDismiss() {}
    fun onAdFinished() {}
    fun onFinished() {}
}
