package com.luck.arrive.walkon

import androidx.fragment.app.FragmentActivity
import com.pelvivel.superpower.ui.dialog.adbox.AdBoxWithdrawDialog

/**
 * Takes a red packet straight to the withdraw box instead of its result dialog, while the red-packet policy's
 * pay-out switch is on. The amount is already credited by the server when the reward is granted.
 */
object WithdrawGuide {

    @JvmStatic
    fun isSwitchState(): Boolean = PolicyRegistry.getPolicy(ConfigHolder.Keys.RED_PKG_RISK).withPayOut

    /** From the withdrawal page itself, or once the box is closed, the [listener] hears onClose. */
    @JvmStatic
    fun show(activity: FragmentActivity?, amount: Float, pageType: String, listener: RedPacketListener?, fromWithdrawal: Boolean = false) {
        Analytics.logEvent(pageType, amount, fromWithdrawal)
        if (activity == null || fromWithdrawal) {
            listener?.onClose()
            return
        }
        AdBoxWithdrawDialog.newInstance().apply {
            setCloseCallback { listener?.onClose() }
        }.show(activity.supportFragmentManager, System.currentTimeMillis().toString())
    }
}
