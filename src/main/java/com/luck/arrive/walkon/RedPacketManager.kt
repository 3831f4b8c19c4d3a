/*
 * Runs the reward red-packet flow: the ad loading dialog, a per-day reward counter, and the choice
 * of dialog after a reward request. SessionStore holds the counter maxLoginCount, the time of the
 * last counted reward sessionTimeout, and loadingState, the cap the counter is compared with.
 * recordRewardShown is the only method here that writes them.
 */
package com.luck.arrive.walkon

import org.greenrobot.eventbus.EventBus
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.pelvivel.superpower.ui.dialog.adbox.AdBoxWithdrawDialog
import com.pelvivel.superpower.ui.dialog.common.Common03GuideDialog
import com.pelvivel.superpower.ui.dialog.common.CommonRedPacketExtraDialog
import com.pelvivel.superpower.ui.dialog.common.CommonRedPacketResultDialog
import com.pelvivel.superpower.ui.dialog.common.RedPacketLoadingNewDialog

object RedPacketManager {
    @JvmField
    val TAG: String = Xv.a("")

    /**
     * 展示激励对话框
     */
    fun showRedPacketLoading(activity: FragmentActivity, currentSource: String) {
        // Only onRewardSuccess and onAdClose add behaviour; the other overrides just call
        // RedPacketListener's own implementations.
        Xv.a("")
        val commonRedPkgDialog = RedPacketLoadingNewDialog.newInstance(Xv.a("") + currentSource)
        commonRedPkgDialog.setCommonRedPkgListener(object : RedPacketListener {
            override fun onRewardSuccess() {
                super.onRewardSuccess()
                // recordRewardShown can post RewardShownEvent too, so one ad may deliver it twice.
                EventBus.getDefault().post(RewardShownEvent())
            }

            override fun onAdClose() {
                super.onAdClose()
                // Counting must come before the check below. Example: with loadingState 5,
                // maxLoginCount goes from 4 to 5, and since 5 >= 5 the guide dialog shows on the
                // ad that reaches the cap.
                recordRewardShown()
                if (SessionStore.maxLoginCount >= SessionStore.loadingState) {
                    val guideDialog = Common03GuideDialog.create()
                    guideDialog.setWechatIsSuccess(false)
                    guideDialog.show(activity.supportFragmentManager, System.currentTimeMillis().toString())
                }
            }

            override fun onAdShow() {
                super.onAdShow()
            }

            override fun onCancel() {
                super.onCancel()
            }

            override fun onComplete() {
                super.onComplete()
            }

            override fun onDismiss() {
                super.onDismiss()
            }
        })
        commonRedPkgDialog.show(activity.supportFragmentManager, "${System.currentTimeMillis()}")
    }

    /**
     * 激励广告播放完成
     */
    fun recordRewardShown() {
        // Counts only while maxLoginCount is below loadingState; at or above it nothing changes,
        // including the day reset. A sessionTimeout of 0 skips the same-day check.
        if (SessionStore.maxLoginCount < SessionStore.loadingState) {
            //先判断是否是今日
            if (SessionStore.sessionTimeout != 0L && !DateUtils.isSameDay(SessionStore.sessionTimeout, System.currentTimeMillis())) {
                SessionStore.maxLoginCount = 0
            }

            // Example: with cap 5, count 3 and the last reward yesterday, the count resets to 0,
            // becomes 1, and sessionTimeout is set to now.
            SessionStore.maxLoginCount = SessionStore.maxLoginCount + 1
            SessionStore.sessionTimeout = System.currentTimeMillis()
            EventBus.getDefault().post(RewardShownEvent())
            Analytics.logEvent(Xv.a(""), Xv.a("") + SessionStore.maxLoginCount + "/" + SessionStore.loadingState, Xv.a(""))
        }
    }

    /**
     * 判断是否达到上限
     */
    fun isRewardLimitReached(): Boolean {
        // Returns SessionStore.isDarkMode as stored; it does not compare maxLoginCount with
        // loadingState.
        return SessionStore.isDarkMode
    }

    /**
     * 判断是否绑定微信
     */
    fun isWechatBound(): Boolean {
        // TextUtils.isEmpty is true for null or an empty string, so only a non-empty reportUrl
        // counts.
        return !TextUtils.isEmpty(SessionStore.reportUrl)
    }

    /**
     *  展示领取红包结果页面
     */
    fun showRedPacketResult(
        activity: FragmentActivity,
        isRedPacket: Boolean = false,
        output: Boolean = true,
        currentSource: String
    ) {
        // Dialogs are built only in the first callback given to RewardRequester.request. With
        // output false the request still runs, but nothing is shown.
        RewardRequester.request({ awardVerify ->
            if (output) {
                if (isRedPacket) {
                    val remainingChances = RaffleDialogController.getRemainingChances()
                    // When the two values are equal, the result dialog shows directly. Otherwise
                    // WithdrawGuide is used when its switch is on, and the same result dialog is
                    // used when it is off.
                    if (remainingChances == RaffleDialogController.getAwardAmount()) {
                        // amount is divided by 10000 for display, so 2500 becomes 0.25.
                        val dialog = CommonRedPacketResultDialog.newInstance(
                            RedPacketConfig.getDefault(),
                            awardVerify.amount / 10000f,
                            Xv.a("")
                        )
                        dialog.setCurrentIsWithdrawal(true)
                        dialog.show(activity.supportFragmentManager, System.currentTimeMillis().toString())
                    } else {
                        if (WithdrawGuide.isSwitchState()) {
                            WithdrawGuide.show(activity, awardVerify.amount / 10000f, Xv.a(""), null, true)
                        } else {
                            val dialog = CommonRedPacketResultDialog.newInstance(
                                RedPacketConfig.getDefault(),
                                awardVerify.amount / 10000f,
                                Xv.a("")
                            )
                            dialog.setCurrentIsWithdrawal(true)
                            dialog.show(activity.supportFragmentManager, System.currentTimeMillis().toString())
                        }
                    }
                } else {
                    val commonRedPacketExtraDialog = CommonRedPacketExtraDialog.newInstance(currentSource)
                    commonRedPacketExtraDialog.show(activity.supportFragmentManager, "${System.currentTimeMillis()}")
                }
            }
        }, {
        })
    }

    /**
     * 展示领取广告提现
     */
    fun showAdBoxWithdraw(activity: FragmentActivity?) {
        if (activity != null) {
            val redPacket = AdBoxWithdrawDialog.newInstance()
            redPacket.show(activity.supportFragmentManager, System.currentTimeMillis().toString())
        }
    }

    /**
     * 展示红包广告
     */
    fun showRedPacketIfAvailable(activity: FragmentActivity, currentSource: String) {
        // This is the same check as in recordRewardShown, so once the count reaches loadingState
        // no loading dialog opens.
        if (SessionStore.maxLoginCount < SessionStore.loadingState) {
            showRedPacketLoading(activity, currentSource)
        }
    }
}
