/*
 * Shows a non-cancelable loading dialog while a reward ad loads, racing a progress bar against the
 * ad flow. The progress animator runs from 0 to 100 over the policy's durationSeconds. The ad load
 * is posted after the policy's delaySeconds, minus the time the bar has already covered. Two
 * AtomicBooleans decide which side wins. isInvokeAdFlow is set when the ad shows or fails to load,
 * and isInvokeTimeEnd is set when the bar finishes first. Every outcome ends in dismiss() plus
 * either a RedPacketListener callback, a CommonRedPacketResultDialog or WithdrawGuide, so the
 * listener and callbacks must be set before show().
 */
package com.pelvivel.superpower.ui.dialog.common

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import com.pelvivel.superpower.R
import com.pelvivel.superpower.app.SuperPowerApplication
import com.pelvivel.superpower.common.core.base.BaseCommonDialog
import com.pelvivel.superpower.databinding.DialogCommonRedPacketLoadingBinding
import com.luck.arrive.walkon.AdCallbacks
import com.luck.arrive.walkon.AdError
import com.luck.arrive.walkon.AdListener
import com.luck.arrive.walkon.AdLoader
import com.luck.arrive.walkon.ConfigHolder
import com.luck.arrive.walkon.PageTypeUtil
import com.luck.arrive.walkon.PolicyRegistry
import com.luck.arrive.walkon.RaffleDialogController
import com.luck.arrive.walkon.RedPacketListener
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.StringUtil
import com.luck.arrive.walkon.WalkOnUi
import com.luck.arrive.walkon.WithdrawGuide
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class CommonRedPacketLoadingDialog : BaseCommonDialog<DialogCommonRedPacketLoadingBinding>() {

    /**
     * Falls back to 0 when the dialog was created without arguments.
     */
    private val redPkgType: Int by lazy {
        this.arguments?.getInt(StringDecoder.decode("")) ?: 0
    }

    private val pageType: String by lazy {
        this.arguments?.getString(StringDecoder.decode(""))
            ?: ""
    }

    private val questionBeforeRedNum: Float by lazy {
        this.arguments?.getFloat(StringDecoder.decode(""))
            ?: 0f
    }

    /**
     * The duration is durationSeconds * 1000L, so a policy of 5 seconds fills the bar in 5000 ms.
     */
    private val processAnimator by lazy { ValueAnimator.ofInt(0, 100).apply { duration = PolicyRegistry.getPolicy(ConfigHolder.Keys.RED_PKG_RISK).durationSeconds * 1000L } }

    private val redPkgRiskLevel by lazy { PolicyRegistry.getPolicy(ConfigHolder.Keys.RED_PKG_RISK) }

    /**
     * Filled in only by adRewardSuccess from amountCents / 100f, so the load-error path passes
     * whatever value it holds at that time, 0 if no reward arrived.
     */
    private var cashNumber: Float = 0.0f
    /**
     * Set once the bar finishes before any ad flow starts. After that, shouldContinue reports
     * false and loadRewardAd skips loading.
     */
    private val isInvokeTimeEnd = AtomicBoolean(false)
    /**
     * Set by adShow or a load error, so the animator's end callback no longer treats the finish as
     * a timeout.
     */
    private val isInvokeAdFlow = AtomicBoolean(false)
    private var mRedPacketResultCloseCallback: (() -> Unit)? = null
    private var isFromWithdrawalPage = false

    private val loadFailCount = AtomicInteger(0)
    var isShowAd: Boolean = false

    companion object {

        private val LOG_TAG: String = StringDecoder.decode("")

        @JvmStatic
        fun newInstance(redPkgType: Int, questionBeforeRedNum: Long, pageType: String, questionBeforeRedNumFloat: Float = 0f): CommonRedPacketLoadingDialog {
            val dialog = CommonRedPacketLoadingDialog()
            dialog.arguments = bundleOf(
                StringDecoder.decode("") to redPkgType,
                StringDecoder.decode("") to questionBeforeRedNum,
                StringDecoder.decode("") to pageType,
                StringDecoder.decode("") to questionBeforeRedNumFloat)
            return dialog
        }
    }

    private var listener: RedPacketListener? = null

    fun setCommonRedPkgListener(redPacketListener: RedPacketListener) {
        this.listener = redPacketListener
    }

    fun setRedPacketResultCloseCallback(redPacketListener: (() -> Unit)? = null) {
        this.mRedPacketResultCloseCallback = redPacketListener
    }

    fun setCurrentIsWithdrawal(isWithdrawal: Boolean) {
        this.isFromWithdrawalPage = isWithdrawal
    }

    override fun getViewBinding(): (LayoutInflater, ViewGroup?, Boolean) -> DialogCommonRedPacketLoadingBinding =
        { inflater, container, attachToParent ->
            DialogCommonRedPacketLoadingBinding.inflate(inflater, container, attachToParent)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With cancel disabled and an empty cancel listener, the dialog closes only through the
        // dismiss() calls below.
        dialog?.setCancelable(false)
        dialog?.setOnCancelListener {

        }
        processAnimator.apply {
            this.addUpdateListener {
                binding.progress.progress = it.animatedValue as Int
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                }

                // This runs both on a natural finish and when adShow calls end(). The
                // isInvokeAdFlow check keeps the second case from taking the timeout path.
                override fun onAnimationEnd(animator: Animator) {
                    StringDecoder.decode("") + isInvokeAdFlow.get()
                    if (!isInvokeAdFlow.get()) {
                        isInvokeTimeEnd.set(true)

                        // On timeout, the true branch goes through onAdLoadError and still shows
                        // the result dialog. The false branch fails right away with a toast.
                        if (SuperPowerApplication.updateAgreementState()) {
                            onAdLoadError()
                        } else {
                            Toast.makeText(SuperPowerApplication.getInstance(), SuperPowerApplication.getInstance().getResources().getString(R.string.speedy_network_anomaly_please_try_again), Toast.LENGTH_SHORT).show()
                            dismiss()
                            listener?.onFail()
                        }
                    }
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationRepeat(animator: Animator) {
                }
            })
            start()
        }
        loadRewardAd()
    }

    /**
     * 加载广告
     */
    private fun loadRewardAd() {
        StringDecoder.decode("")
        if (!isInvokeTimeEnd.get()) {
            // The remaining wait is delay minus the elapsed share of the bar. With delaySeconds 3,
            // durationSeconds 10 and progress 0, it is 3000 ms. At progress 20 it is 3000 - 2000 =
            // 1000 ms. Handler clamps a negative delay to 0.
            val delayTime =
                redPkgRiskLevel.delaySeconds * 1000L - ((binding.progress.progress / 100f) * redPkgRiskLevel.durationSeconds * 1000L).toLong()
            // Read once when scheduling, so the delayed load uses the activity as it was at that
            // moment.
            val activity = activity
            // Direct mode ignores onReward and finishes in onAdClose with onComplete instead.
            val direct =
                StringDecoder.decode("") == pageType
            binding.root.postDelayed({
                AdLoader.load(activity, pageType + StringDecoder.decode("PAM="), object : AdListener() {

                    override fun shouldContinue(): Boolean {
                        // Reports false once the progress timeout has fired.
                        return !isInvokeTimeEnd.get()
                    }

                    override fun onLoadError() {
                        // Set before onAdLoadError so a later animator end does not start a second
                        // error path.
                        isInvokeAdFlow.set(true)
                        onAdLoadError()
                    }

                    override fun onRewardFail() {
                        adRewardFail()
                    }

                    override fun onShow() {
                        adShow()
                    }

                    override fun onReward(result: AdError?) {
                        if (!direct) {
                            adRewardSuccess(
                                result
                            )
                        }
                    }

                    override fun onAdClose() {
                        // Runs before the direct-mode check, so the release happens on every
                        // close.
                        AdCallbacks.release(this)
                        if (direct) {
                            listener?.onComplete()
                            dismiss()
                        }
                    }
                }, !direct)
            }, delayTime)

        }
    }

    /**
     * Waits out the rest of the delay with the same formula as loadRewardAd. When called from the
     * animator end, progress is 100. For example, delaySeconds 3 and durationSeconds 10 give 3000
     * - 10000, which clamps to an immediate post.
     */
    private fun onAdLoadError() {
        // 广告加载失败，等待剩余时间后关闭弹窗
        val delayTime = redPkgRiskLevel.delaySeconds * 1000L - ((binding.progress.progress / 100f) * redPkgRiskLevel.durationSeconds * 1000L).toLong()
        StringDecoder.decode("") + redPkgRiskLevel.delaySeconds
        StringDecoder.decode("") + redPkgRiskLevel.durationSeconds
        StringDecoder.decode("") + delayTime

        binding.root.postDelayed({
            if (SuperPowerApplication.updateAgreementState()) {
                dismiss()
                // The result dialog is shown only if the activity is still attached. dismiss() has
                // already run either way.
                activity?.apply {
                    // Unlike the reward path, questionBeforeRedNum is not added here.
                    CommonRedPacketResultDialog.newInstance(redPkgType, cashNumber, pageType).also {
                        listener?.let { redPacketListener ->
                            it.setCommonRedPkgListener(redPacketListener)
                        }
                        it.setRedPacketResultCloseCallback(mRedPacketResultCloseCallback)
                        it.setCurrentIsWithdrawal(isFromWithdrawalPage)
                    }.show(supportFragmentManager, System.currentTimeMillis().toString())
                }
            } else {
                Toast.makeText(SuperPowerApplication.getInstance(), SuperPowerApplication.getInstance().getResources().getString(R.string.speedy_network_anomaly_please_try_again), Toast.LENGTH_SHORT).show()
                dismiss()
                listener?.onFail()
            }
        }, delayTime)
    }

    /**
     * An ad that finished without granting a reward ends the same way as a network failure: toast,
     * dismiss, onFail.
     */
    private fun adRewardFail() {
        Toast.makeText(SuperPowerApplication.getInstance(), SuperPowerApplication.getInstance().getResources().getString(R.string.speedy_network_anomaly_please_try_again), Toast.LENGTH_SHORT).show()
        dismiss()
        listener?.onFail()
    }

    private fun adRewardSuccess(result: AdError?) {
        // A null result leaves cashNumber unchanged. amountCents 250 becomes 2.5.
        result?.apply {
            cashNumber = this.amountCents / 100f
        }
        // Pages matching this type skip all result UI and only report onSuccess before the final
        // dismiss().
        if (StringDecoder.decode("") == pageType) {
            listener?.let {
                it.onSuccess()
            }
        } else {
            activity?.also {
                val isFirstRedPkg =
                    PageTypeUtil.isRedPkgPage(pageType) && PageTypeUtil.isFirstRedPkg(pageType)
                // On the first red packet page, the chance count is reset before any dialog is
                // chosen.
                if (isFirstRedPkg) {
                    StringDecoder.decode("")
                    WalkOnUi.resetChanceCount()
                }
                val direct = StringUtil.matches(
                    pageType,
                    StringDecoder.decode("")
                )
                // True when the remaining raffle chances equal the award amount. Any of the three
                // flags routes straight to the plain result dialog.
                val canNotChance = RaffleDialogController.getRemainingChances() == RaffleDialogController.getAwardAmount()
                if (!isFirstRedPkg && !direct && !canNotChance) {
                    // WithdrawGuide gets cashNumber alone, while the result dialogs show
                    // cashNumber + questionBeforeRedNum, e.g. 2.5 + 1.0 = 3.5.
                    if (WithdrawGuide.isSwitchState()) {
                        WithdrawGuide.show(activity, cashNumber, pageType, listener, isFromWithdrawalPage)
                    } else {
                        CommonRedPacketResultDialog.newInstance(
                            redPkgType, cashNumber + questionBeforeRedNum, pageType
                        ).also {
                            listener?.let { redPacketListener ->
                                it.setCommonRedPkgListener(redPacketListener)
                            }
                            it.setRedPacketResultCloseCallback(mRedPacketResultCloseCallback)
                            it.setCurrentIsWithdrawal(isFromWithdrawalPage)
                        }.show(it.supportFragmentManager, System.currentTimeMillis().toString())
                    }
                } else {
                    CommonRedPacketResultDialog.newInstance(
                        redPkgType, cashNumber + questionBeforeRedNum, pageType
                    ).also {
                        listener?.let { redPacketListener ->
                            it.setCommonRedPkgListener(redPacketListener)
                        }
                        it.setRedPacketResultCloseCallback(mRedPacketResultCloseCallback)
                        it.setCurrentIsWithdrawal(isFromWithdrawalPage)
                    }.show(it.supportFragmentManager, System.currentTimeMillis().toString())
                }
            }
        }
        // Runs for every branch, including when the activity is gone and no result UI appears.
        dismiss()
    }

    private fun adShow() {
        // Must come before end(), because end() fires onAnimationEnd synchronously, and the flag
        // makes it skip the timeout branch.
        isInvokeAdFlow.set(true)
        processAnimator.end()
        listener?.onAdShow()
    }
}
