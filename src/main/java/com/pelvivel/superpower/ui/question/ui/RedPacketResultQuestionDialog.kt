/*
 * Shows the result dialog for a question red packet, using the amount and page type that
 * newInstance stores in the fragment arguments. On view creation it logs an event, may play a
 * sound, resets SessionStore.sessionState, lays out the views, wires the clicks and loads a native
 * ad. Tapping the cancel icon flies a red packet to the top balance. When the fly ends, the flow
 * opens a link, asks for notifications, or shows an interstitial that leads to goWithdrawal. The
 * two buttons hand off to AnswerQuestionDialog or CommonRedPacketLoadingDialog and then dismiss
 * this dialog.
 */
package com.pelvivel.superpower.ui.question.ui

import org.greenrobot.eventbus.EventBus
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentActivity
import com.ad.FLAdLoader
import com.pelvivel.superpower.R
import com.pelvivel.superpower.app.SuperPowerApplication
import com.pelvivel.superpower.common.core.base.BaseCommonDialog
import com.pelvivel.superpower.databinding.DialogRedPacketResultQuestionBinding
import com.pelvivel.superpower.ui.dialog.OpenNotificationDialog
import com.pelvivel.superpower.ui.dialog.adbox.AdBoxWithdrawDialog
import com.pelvivel.superpower.ui.dialog.common.CommonRedPacketLoadingDialog
import com.luck.arrive.walkon.ActivityBridge
import com.luck.arrive.walkon.AdCallback
import com.luck.arrive.walkon.AdInfo
import com.luck.arrive.walkon.AnimationBinder
import com.luck.arrive.walkon.SessionStore
import com.luck.arrive.walkon.ConfigHolder
import com.luck.arrive.walkon.DisplayUtils
import com.luck.arrive.walkon.EventTracker
import com.luck.arrive.walkon.NativeAdLoader
import com.luck.arrive.walkon.NumberParser
import com.luck.arrive.walkon.RedPacketConfig
import com.luck.arrive.walkon.PolicyRegistry
import com.luck.arrive.walkon.RaffleRepository
import com.luck.arrive.walkon.RedPacketEvent
import com.luck.arrive.walkon.RedPacketListener
import com.luck.arrive.walkon.ResourceHelper
import com.luck.arrive.walkon.StatusBarUtils
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.ViewVisibility
import com.luck.arrive.walkon.WidgetHelper

/**
 * 答题红包结果弹窗
 */
class RedPacketResultQuestionDialog :
    BaseCommonDialog<DialogRedPacketResultQuestionBinding>() {

    /**
     * Set only through setCurrentIsWithdrawal. When true, goWithdrawal skips AdBoxWithdrawDialog,
     * and the value is also passed on to AnswerQuestionDialog.
     */
    private var isFromWithdrawalPage = false
    private var listener: RedPacketListener? = null
    /**
     * Read lazily from the arguments that newInstance writes, falling back to an empty string if
     * there are no arguments.
     */
    private val pageType: String by lazy {
        arguments?.getString(StringDecoder.decode("")) ?: ""
    }
    /**
     * Falls back to 0F if there are no arguments. The same value seeds the displayed amount and
     * both follow-up dialogs.
     */
    private val redPacketNumber: Float by lazy {
        arguments?.getFloat(StringDecoder.decode("")) ?: 0F
    } //红包数值
    /**
     * Created in onViewCreated and released in onDestroy, so sounds can only play between those
     * two calls.
     */
    private var soundPlayer: RaffleRepository? = null

    override fun getViewBinding(): (LayoutInflater, ViewGroup?, Boolean) -> DialogRedPacketResultQuestionBinding {
        return DialogRedPacketResultQuestionBinding::inflate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back and outside taps cannot close the dialog, and the cancel listener does nothing, so
        // only the code paths below dismiss it.
        dialog?.setCancelable(false)
        dialog?.setOnCancelListener {

        }
        EventTracker.track(StringDecoder.decode(""), StringDecoder.decode(""))
        soundPlayer = RaffleRepository(SuperPowerApplication.getInstance())
        // The opening sound is skipped only when pageType equals one decoded constant.
        if (StringDecoder.decode("") != pageType) {
            soundPlayer?.playSound(R.raw.k_main)
        }
        SessionStore.sessionState = 0
        initView()
        initEvent()
        showNativeAd()
    }

    override fun onDestroy() {
        super.onDestroy()
        soundPlayer?.release()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for every dismissal, including those from the button and ad flows, so the listener
        // is told each time the dialog closes.
        listener?.onDismiss()
    }

    private fun initEvent() {
        // Hides the icon and the tip, updates the balance and starts the fly anchored at
        // ivRedPackets. What happens after the fly is handled by the listener set in initView.
        binding.ivCancel.setOnClickListener {
            EventTracker.track(StringDecoder.decode(""), StringDecoder.decode(""))
            ViewVisibility.hide(binding.ivCancel)
            binding.commonClickTip.cancelAnimation()
            ViewVisibility.hide(binding.commonClickTip)
            soundPlayer?.playSound(R.raw.k_reward)
            // The balance is computed before topRedPkgLayout is shown, so the layout appears with
            // current numbers.
            setRedPkgNum()
            ViewVisibility.show(binding.topRedPkgLayout)
            binding.redPacketFly.setAnchor(binding.ivRedPackets)
            binding.redPacketFly.startFly()
        }
        binding.btnNowBattal.setOnClickListener {
            EventTracker.track(StringDecoder.decode(""), StringDecoder.decode(""))
            activity?.let {
                // Forwards the same amount, listener and withdrawal flag so the next dialog
                // continues the chain before this one is dismissed.
                AnswerQuestionDialog.newInstance(redPacketNumber).apply {
                    listener?.let { listener -> setCommonRedPkgListener(listener) }
                    setCurrentIsWithdrawal(isFromWithdrawalPage)
                    show(it.supportFragmentManager, System.currentTimeMillis().toString())
                }
                dismiss()
            }
        }
        binding.tvJumpBattal.setOnClickListener {
            EventTracker.track(StringDecoder.decode(""), StringDecoder.decode(""))
            activity?.let {
                // Uses reward amount index 0 and appends a decoded suffix to pageType.
                CommonRedPacketLoadingDialog.newInstance(
                    RedPacketConfig.get(),
                    RedPacketConfig.rewardAmount(0),
                    pageType + StringDecoder.decode(""),
                    redPacketNumber
                ).apply {
                    show(it.supportFragmentManager, System.currentTimeMillis().toString())
                }
                dismiss()
            }
        }
    }

    private fun initView() {
        // The empty catch swallows the IllegalStateException from requireActivity when the
        // fragment is detached, or a layout-params mismatch, leaving the default margin.
        try {
            binding.topRedPkgLayout.apply {
                val statusBarHeight = StatusBarUtils.statusBarHeight(requireActivity())
                updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topMargin =
                        statusBarHeight + SuperPowerApplication.getInstance().resources.getDimension(
                            R.dimen.d_20
                        ).toInt()
                }
            }
        } catch (e: Exception) {
        }

        val policy = PolicyRegistry.getPolicy(ConfigHolder.Keys.RED_PKG_RISK)
        // The icon appears only after the policy delay. For example, a delaySeconds of 3 posts
        // after 3000 ms, and 0 posts at once.
        binding.ivCancel.postDelayed(
            {
                ViewVisibility.show(binding.ivCancel)
            },
            policy.delaySeconds * 1000L
        )

        binding.tvRedPacketTitle.text = StringDecoder.decode("")
        binding.tvDoubleDesc.text = StringDecoder.decode("")
        binding.tvWithdraw.text = StringDecoder.decode("")
        binding.tvRedPacketNum.setContent(redPacketNumber.toString())

        binding.commonClickTip.run {
            AnimationBinder.bind(this, viewLifecycleOwner)
            // Scale peaks at the midpoint. A fraction of 0.25 gives 1 + 0.1 × 0.25 × 2 = 1.05, 0.5
            // gives 1.1, 0.75 gives 1.05 again and 1.0 returns to 1.0.
            addAnimatorUpdateListener { animation ->
                val animatedValue = animation.animatedFraction
                val startValue = 1.0f
                val toValue = 1.1f
                // 先放大再缩回，中点处达到最大值
                val scaleParams = startValue + (if (animatedValue > 0.5) {
                    (toValue - startValue) * (1 - animatedValue)
                } else {
                    (toValue - startValue) * animatedValue
                }) * 2
                binding.btnNowBattal.scaleX = scaleParams
                binding.btnNowBattal.scaleY = scaleParams
                StringDecoder.decode("")
            }
        }

        binding.redPacketFly.setOnFlyEndListener {
            // Both buttons are disabled so no second hand-off can start while the fly-end flow
            // runs.
            binding.btnNowBattal.isEnabled = false
            binding.tvJumpBattal.isEnabled = false
            EventBus.getDefault().post(RedPacketEvent(SessionStore.maxAdWaitTime))
            // There are three exits. If WidgetHelper is ready, it opens a link and dismisses. If
            // notifications are off, it shows OpenNotificationDialog on the base activity and
            // dismisses. Otherwise it shows an interstitial whose callbacks dismiss the dialog.
            if (WidgetHelper.isReady()) {
                WidgetHelper.openLink(activity, StringDecoder.decode(""))
                dismiss()
            } else {
                if (!ActivityBridge.isNotificationEnabled()) {
                    (SuperPowerApplication.baseActivityRef?.get() as? FragmentActivity)?.let {
                        OpenNotificationDialog.newInstance().apply {
                            show(it.supportFragmentManager, System.currentTimeMillis().toString())
                        }
                    }
                    dismiss()
                } else {
                    showInterstitialAd()
                }
            }
        }
    }

    /**
     * 设置红包余额
     */
    private fun setRedPkgNum() {
        try {
            // Parses the displayed amount and treats an unparsable value as 0. For example,
            // maxAdWaitTime 50000 and text "1.5" give 50000 − 15000 = 35000, and both values are
            // formatted with divisor 10000.
            val packetNum =
                NumberParser.parseFloat(binding.tvRedPacketNum.text.toString()) ?: 0F
            val txPkgNum = (SessionStore.maxAdWaitTime - packetNum * 10000).toLong()
            binding.tvRedPacketsCash.setContent(
                ResourceHelper.formatAmount(txPkgNum, 10000),
                ResourceHelper.formatAmount(SessionStore.maxAdWaitTime, 10000)
            )
        } catch (e: Exception) {
        }
    }

    fun showInterstitialAd() {
        // The closed, failed and skipped callbacks all call goWithdrawal, so the dialog is
        // dismissed whatever the ad outcome.
        FLAdLoader.showInterstitial(activity, StringDecoder.decode(""),
            object : AdCallback() {
                override fun onAdClosed() {
                    super.onAdClosed()
                    goWithdrawal()
                }

                override fun onAdFailed(adBean: AdInfo?) {
                    super.onAdFailed(adBean)
                    goWithdrawal()
                }

                override fun onAdSkipped(adBean: AdInfo?) {
                    super.onAdSkipped(adBean)
                    goWithdrawal()
                }
            });
    }

    private fun goWithdrawal() {
        // AdBoxWithdrawDialog appears only when pageType matches none of four decoded constants
        // and the dialog was not opened from the withdrawal page. It is skipped if the base
        // activity reference is null or is not a FragmentActivity.
        if (StringDecoder.decode("") != pageType
            && StringDecoder.decode("") != pageType
            && StringDecoder.decode("") != pageType
            && StringDecoder.decode("") != pageType) {
            if (!isFromWithdrawalPage) {
                (SuperPowerApplication.baseActivityRef?.get() as? FragmentActivity)?.let {
                    val adBoxWithdrawDialog = AdBoxWithdrawDialog.newInstance()
                    adBoxWithdrawDialog.show(
                        it.supportFragmentManager,
                        System.currentTimeMillis().toString()
                    )
                }
            }
        }
        // The listener hears onWithdrawal only when pageType equals one of four decoded constants.
        if (StringDecoder.decode("") == pageType
            || StringDecoder.decode("") == pageType
            || StringDecoder.decode("") == pageType
            || StringDecoder.decode("") == pageType) {
            listener?.onWithdrawal()
        }
        // Always dismisses, which also fires listener.onDismiss through onDismiss.
        dismiss()
    }

    private fun showNativeAd() {
        StringDecoder.decode("")
        // The ad slot is 80% of the screen width with a 57:284 height ratio. For example, a width
        // of 1080 gives 864 by 173.
        NativeAdLoader.load(
            activity, StringDecoder.decode(""), StringDecoder.decode(""), binding.adContainer,
            (DisplayUtils.screenWidth() * 0.8f).toInt(),
            (DisplayUtils.screenWidth() * 0.8f * 57 / 284).toInt()
        )
    }

    /**
     * Kept in a plain field rather than in the arguments, so it is lost if the system recreates
     * the fragment.
     */
    fun setCommonRedPkgListener(listener: RedPacketListener) {
        this.listener = listener
    }

    fun setCurrentIsWithdrawal(isWithdrawal: Boolean) {
        this.isFromWithdrawalPage = isWithdrawal
    }

    companion object {
        private val RED_PACKET_NUMBER : String = StringDecoder.decode("");
        private val PAGE_TYPE : String = StringDecoder.decode("");
        /**
         * 构建答题红包结果弹窗实例
         */
        fun newInstance(
            redPacketNumber: Float,
            pageType: String
        ): RedPacketResultQuestionDialog {
            val dialog = RedPacketResultQuestionDialog()
            // The two values are stored in the arguments so the lazy properties can read them
            // after the fragment is created.
            dialog.arguments = bundleOf(
                StringDecoder.decode("") to redPacketNumber,
                StringDecoder.decode("") to pageType
            )
            return dialog
        }
    }
}
