/*
 * An open RedPacketListener whose six overrides only call the interface's own implementations, so
 * a subclass can override just the callbacks it needs.
 */
package com.luck.arrive.walkon

open class AdListenerAdapter : RedPacketListener {
    override fun onComplete() {
        super.onComplete()
    }

    override fun onRewardSuccess() {
        super.onRewardSuccess()
    }

    override fun onRewardComplete() {
        super.onRewardComplete()
    }

    override fun onAdShow() {
        super.onAdShow()
    }

    override fun onCancel() {
        super.onCancel()
    }

    override fun onDismiss() {
        super.onDismiss()
    }
}
