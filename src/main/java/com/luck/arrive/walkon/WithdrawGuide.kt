package com.luck.arrive.walkon

import androidx.fragment.app.FragmentActivity
import com.pelvivel.superpower.ui.question.ui.RedPacketResultQuestionDialog

/**
 * While the red-packet policy's pay-out switch is on, a red packet goes to the question result dialog (its
 * newInstance(amount, pageType), setCommonRedPkgListener and setCurrentIsWithdrawal are this call's arguments), which
 * offers one question for more and ends at the withdraw box. The amount is already credited by the server.
 */
object WithdrawGuide {

    @JvmStatic
    fun isSwitchState(): Boolean = PolicyRegistry.getPolicy(ConfigHolder.Keys.RED_PKG_RISK).withPayOut

    @JvmStatic
    fun show(activity: FragmentActivity?, amount: Float, pageType: String, listener: RedPacketListener?, fromWithdrawal: Boolean = false) {
        Analytics.logEvent(pageType, amount, fromWithdrawal)
        activity ?: return
        RedPacketResultQuestionDialog.newInstance(amount, pageType).apply {
            listener?.let { setCommonRedPkgListener(it) }
            setCurrentIsWithdrawal(fromWithdrawal)
        }.show(activity.supportFragmentManager, System.currentTimeMillis().toString())
    }
}
