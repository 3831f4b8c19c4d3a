/*
 * Shows a red-packet reward dialog that plays a sound, shows a native ad and offers an open button
 * and a close button. A policy from PolicyRegistry sets when the close button appears and whether
 * a countdown runs; when the countdown ends, the packet opens as if it were clicked. Opening
 * cancels the timer, shows RedPacketLoadingNewDialog on the host activity and dismisses this
 * dialog. When that dialog's ad is dismissed, a RedPacketDoneEvent is posted and a second sound
 * plays. Closing cancels the timer, shows an interstitial and may post WithdrawCloseEvent.
 */
package com.pelvivel.superpower.ui.dialog.common

import org.greenrobot.eventbus.EventBus
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.ad.FLAdLoader
import com.`milavia`.ad.sdk.FunAdSdk
import com.pelvivel.superpower.R
import com.pelvivel.superpower.ad.view.CommonNativeAdView
import com.pelvivel.superpower.app.SuperPowerApplication
import com.pelvivel.superpower.common.core.base.BaseCommonDialog
import com.pelvivel.superpower.databinding.DialogCommonRedPacketExtraBinding
import com.pelvivel.superpower.utils.HeartBeatAnimatorUtils
import com.luck.arrive.walkon.AdLoadListenerAdapter
import com.luck.arrive.walkon.Analytics
import com.luck.arrive.walkon.SessionStore
import com.luck.arrive.walkon.ConfigHolder
import com.luck.arrive.walkon.NativeAdViewWrapper
import com.luck.arrive.walkon.PolicyRegistry
import com.luck.arrive.walkon.RaffleRepository
import com.luck.arrive.walkon.RedPacketDoneEvent
import com.luck.arrive.walkon.RedPacketListener
import com.luck.arrive.walkon.ResourceHelper
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.ViewVisibility
import com.luck.arrive.walkon.WithdrawCloseEvent
import java.lang.ref.WeakReference

class CommonRedPacketExtraDialog :
    BaseCommonDialog<DialogCommonRedPacketExtraBinding>() {

    private var cashNumber: Float = 0f
    /**
     * Set through setIsClickClose and read only by the close button, where true makes it post
     * WithdrawCloseEvent after dismissing.
     */
    private var isClickCloseWithdrawal: Boolean = false
    /**
     * Read lazily from the arguments that newInstance writes under the same key, and empty when
     * arguments or the entry are missing; it prefixes every analytics name and the interstitial
     * name.
     */
    private val pageType: String by lazy {
        arguments?.getString(StringDecoder.decode("")) ?: ""
    }

    /**
     * Holds a timer only while a countdown runs; the close button and openRedPkg cancel and clear
     * it so onFinish cannot open the packet after the user has acted.
     */
    private var countDownTimer: CountDownTimer? = null


    private var soundPlayer: RaffleRepository? = null


    companion object {
        /**
         * Stores pageType in fragment arguments, so the value survives when the system recreates
         * the fragment.
         */
        fun newInstance (
            pageType: String
        ): CommonRedPacketExtraDialog {
            val dialog = CommonRedPacketExtraDialog()
            dialog.arguments = bundleOf(StringDecoder.decode("") to pageType)
            return dialog

        }
    }

    override fun getViewBinding(): (LayoutInflater, ViewGroup?, Boolean) -> DialogCommonRedPacketExtraBinding =
        DialogCommonRedPacketExtraBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 初始化音乐播放器
        soundPlayer = RaffleRepository(SuperPowerApplication.getInstance())
        soundPlayer?.play(R.raw.music_easing_xuli_load)
        // The dialog cannot be cancelled by back press or by tapping outside, so it leaves only
        // through the close or open button, or through the countdown finishing.
        dialog?.setCancelable(false)
        dialog?.setOnCancelListener {
            HeartBeatAnimatorUtils(lifecycle = viewLifecycleOwner.lifecycle).stop()
        }

        showNativeAd()
        SessionStore.wifiOnly = true

        Analytics.reportShow("${pageType}${StringDecoder.decode("")}")

        // 配置读取
        val policy = PolicyRegistry.getPolicy(ConfigHolder.Keys.RED_PKG_RISK)
        // 延迟展示关闭按钮
        binding.ivCancel.postDelayed(
            {
                // Runs showDelaySeconds after the view is created, for example 3 seconds gives
                // 3000 ms.
                ViewVisibility.setVisible(binding.ivCancel, true)
            }, policy.showDelaySeconds * 1000L
        )


        // Total countdown length in milliseconds, ticking every 1000 ms; for example, 5 seconds
        // gives 5000.
        val times = policy.countDownSeconds * 1000L

        if(policy.countDownEnabled){
            // Shows the full count before the first tick, which then rewrites the text on each
            // second.
            binding.ivCountDown.text = resources.getString(R.string.am_click_to_open, policy.countDownSeconds)
            binding.ivCountDown.visibility = View.VISIBLE

            // 启动倒计时
            countDownTimer = RedPacketCountDownTimer(times, 1000, this).apply { start() }
        }else{
            binding.ivCountDown.visibility = View.GONE
        }


       binding.ivCancel.setOnClickListener {
            Analytics.reportClick("${pageType}${StringDecoder.decode("")}")
           // Cancelled before dismiss so a pending onFinish cannot reopen the packet after the
           // user closes.
           countDownTimer?.cancel()
           countDownTimer = null
            showAdInterstitial()
            dismiss()
            if (isClickCloseWithdrawal) {
                EventBus.getDefault().post(WithdrawCloseEvent())
            }
        }
        // The pulse on the open button is tied to the view lifecycle, so it stops with the view.
        HeartBeatAnimatorUtils(lifecycle = viewLifecycleOwner.lifecycle).start(
            binding.ivOpen
        )
        binding.ivOpen.setOnClickListener {
            Analytics.reportClick("${pageType}${StringDecoder.decode("")}")
            openRedPkg()
        }
    }



    /**
     * 倒计时定时器，弱引用持有弹窗，倒计时结束时自动打开红包
     */
    class RedPacketCountDownTimer(millisInFuture: Long, countDownInterval: Long, dialog: CommonRedPacketExtraDialog) : CountDownTimer(millisInFuture, countDownInterval) {

        /**
         * A weak reference keeps a still-running timer from holding a dismissed dialog in memory.
         */
        val dialogRef = WeakReference(dialog)

        @SuppressLint("StringFormatInvalid")
        override fun onTick(millisUntilFinished: Long) {
            val dialog = dialogRef.get() ?: return
            // Rounds up to whole seconds: 4300 ms left gives 4 + 1 = 5, and the last tick under
            // 1000 ms shows 1.
            val secondsLeft = (millisUntilFinished / 1000).toInt() + 1
            // Context is null once the fragment is detached, and then the label is left unchanged.
            dialog.context?.let { ctx ->
                dialog.binding.ivCountDown.text = ctx.resources.getString(R.string.am_click_to_open, secondsLeft)
            }
        }

        override fun onFinish() {
            val dialog = dialogRef.get()
            // Skips the auto-open when the dialog was collected, dismissed or hidden before the
            // countdown ended.
            if (dialog != null && dialog.isVisible) {
                Analytics.reportClick("${dialog.pageType}${StringDecoder.decode("")}")
                dialog.openRedPkg()
                dialog.dismiss()
            }
        }
    }

    /**
     * Clears the timer first so the countdown cannot open a second loading dialog.
     */
    private fun openRedPkg() {
        countDownTimer?.cancel()
        countDownTimer = null

        // Without an activity no loading dialog is shown, but this dialog is still dismissed.
        activity?.let {
            RedPacketLoadingNewDialog.newInstance(pageType).apply {
                setCommonRedPkgListener(object : RedPacketListener {
                    override fun onShow() {
                        super.onShow()
                    }

                    override fun onDismiss() {
                        super.onDismiss()
                    }

                    override fun onCancel() {
                        super.onCancel()
                    }

                    override fun onComplete() {
                        super.onComplete()
                    }

                    override fun onAdShow() {
                        super.onAdShow()
                    }

                    override fun onAdDismiss() {
                        super.onAdDismiss()
                        // Records when the reward ad closed, then notifies EventBus subscribers
                        // that the red packet is done.
                        SessionStore.maxRetryDelay = System.currentTimeMillis()
                        EventBus.getDefault().post(RedPacketDoneEvent())
                        // 播放完成音效
                        soundPlayer?.play(R.raw.music_easing_xuli_perfect)
                    }

                })
            }.show(it.supportFragmentManager, System.currentTimeMillis().toString())
        }
        // Runs whether or not the loading dialog was shown.
        dismiss()
    }

    private fun showAdInterstitial() {
        activity?.let { act ->
            FLAdLoader.showInterstitial(act, pageType + StringDecoder.decode(""), null)
        }
    }

    private fun showNativeAd() {
        val nativeAdLoader = FLAdLoader.Builder(context).apply {
            setPlaceholder(ResourceHelper.getDrawable(R.mipmap.ic_placeholder))
            setPageName(StringDecoder.decode(""))
            // The ad type is passed through as given to FLAdLoader.
            setAdType(3)
            setSceneCode(StringDecoder.decode(""))
        }.build()
        // 广告已缓存时直接展示，否则实时加载后展示
        if (FunAdSdk.getAdFactory().isAdReady(StringDecoder.decode(""))) {
            // The container is made visible before the cached ad is placed in it; the live-load
            // branch waits for onLoaded instead.
            ViewVisibility.setVisible(binding.adContainer, true)
            nativeAdLoader.setListener(NativeAdLoadListener())
            activity?.let {
                nativeAdLoader.showCached(
                    it, binding.adContainer, NativeAdViewWrapper(
                        CommonNativeAdView(it)
                    )
                )
            }
        } else {
            nativeAdLoader.setListener(object : AdLoadListenerAdapter() {

                override fun onClick() {
                    super.onClick()
                }

                override fun onLoaded(isSuccess: Boolean) {
                    super.onLoaded(isSuccess)
                    // The container becomes visible on any load result, including when isSuccess
                    // is false.
                    ViewVisibility.setVisible(binding.adContainer, true)
                }

                override fun onRewardVerify() {
                    super.onRewardVerify()
                }
            })
            activity?.let {
                nativeAdLoader.loadAndShow(
                    it, binding.adContainer, NativeAdViewWrapper(
                        CommonNativeAdView(it)
                    )
                )
            }
        }
    }
    /**
     * A nested, not inner, class, so it holds no reference to the dialog.
     */
    class NativeAdLoadListener : AdLoadListenerAdapter() {

        override fun onClick() {
            super.onClick()
        }

        override fun onRewardVerify() {
            super.onRewardVerify()
        }
    }

    /**
     * May be called before or after show, as the flag is read only when the close button is
     * tapped.
     */
    fun setIsClickClose(clickCloseWithdrawal: Boolean) {
        isClickCloseWithdrawal = clickCloseWithdrawal


    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player created in onViewCreated when the fragment is destroyed.
        soundPlayer?.let { it.release() }

    }


}
