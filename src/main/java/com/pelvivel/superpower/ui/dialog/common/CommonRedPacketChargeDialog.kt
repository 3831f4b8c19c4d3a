/*
 * Shows a red-packet prompt that, when its open button is tapped or its countdown runs out,
 * dismisses itself and opens CommonRedPacketLoadingDialog with the same type, page type and
 * listener. When the view is created it plays a sound, runs a heartbeat animation on the open
 * button and an endless shake on the content, and shows a native ad. A policy from PolicyRegistry
 * decides when the cancel button appears and whether a countdown runs. Cancelling shows an
 * interstitial ad and notifies the listener. setIsPlayerSound and setStandShow take effect only if
 * called before onViewCreated, which reads those flags once.
 */
package com.pelvivel.superpower.ui.dialog.common

import android.animation.ObjectAnimator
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
import com.pelvivel.superpower.databinding.DialogCommonRedPacketChargeBinding
import com.pelvivel.superpower.utils.HeartBeatAnimatorUtils
import com.luck.arrive.walkon.AdError
import com.luck.arrive.walkon.AdListener
import com.luck.arrive.walkon.SessionStore
import com.luck.arrive.walkon.Analytics
import com.luck.arrive.walkon.ConfigHolder
import com.luck.arrive.walkon.NativeAdRenderer
import com.luck.arrive.walkon.PolicyRegistry
import com.luck.arrive.walkon.RaffleRepository
import com.luck.arrive.walkon.RedPacketListener
import com.luck.arrive.walkon.ResourceHelper
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.StringFormatter
import com.luck.arrive.walkon.TimeHelper
import com.luck.arrive.walkon.ViewVisibility
import java.lang.ref.WeakReference

class CommonRedPacketChargeDialog : BaseCommonDialog<DialogCommonRedPacketChargeBinding>() {

    companion object {
        /**
         * Packs the three values into the fragment arguments; the lazy properties below read them
         * back on first use.
         */
        fun newInstance(
            pkgType: Int,
            pageType: String,
            pageFrom: String,
        ): CommonRedPacketChargeDialog {
            val args = bundleOf(
                StringDecoder.decode("") to pkgType,
                StringDecoder.decode("") to pageType,
                StringDecoder.decode("") to pageFrom
            )
            return CommonRedPacketChargeDialog().apply {
                arguments = args
            }
        }
    }

    /**
     * Bundle.getInt gives 0 for a missing key, so the SessionStore fallback applies only when the
     * dialog has no arguments at all, which newInstance never allows.
     */
    private val redPkgType: Int by lazy { arguments?.getInt(StringDecoder.decode("")) ?: if (SessionStore.isAdsLoaded) 1 else 0 }

    /**
     * 页面统计类型
     */
    private val pageType: String by lazy { arguments?.getString(StringDecoder.decode("")) ?: "" }

    /**
     * 页面来源
     */
    private val pageFrom: String by lazy { arguments?.getString(StringDecoder.decode("")) ?: "" }

    /**
     * Receives onCancel from the cancel button and onComplete from the interstitial callbacks, and
     * is passed on to the loading dialog.
     */
    private var listener: RedPacketListener? = null

    /**
     * Created in onViewCreated, so it is null before then; onPause and onResume use safe calls for
     * that reason.
     */
    private var animator: ObjectAnimator? = null

    private var countDownTimer: CountDownTimer? = null

    private var isPlaySound = true

    /**
     * When set together with a positive standShowDelayTime, this replaces the policy's countdown
     * length.
     */
    private var isStandShow = false

    private var standShowDelayTime = 0

    private fun openRedPkg() {
        // The timer is stopped first so a later tick or finish cannot touch the dialog after the
        // hand-off.
        countDownTimer?.cancel()
        countDownTimer = null
        dismiss()

        // Without an activity the loading dialog is skipped, but this dialog is still dismissed.
        activity?.let {
            val diag =
                CommonRedPacketLoadingDialog.newInstance(redPkgType, TimeHelper.elapsed(0), pageType)
            listener?.let { redPacketListener -> diag.setCommonRedPkgListener(redPacketListener) }
            // The current time is used as the tag so repeated shows get different tags.
            diag.show(it.supportFragmentManager, System.currentTimeMillis().toString())
        }
    }

    override fun getViewBinding(): (LayoutInflater, ViewGroup?, Boolean) -> DialogCommonRedPacketChargeBinding =
        DialogCommonRedPacketChargeBinding::inflate

    private var soundPlayer: RaffleRepository? = null
    /**
     * The sound player is created in onViewCreated and released here.
     */
    override fun onDestroy() {
        super.onDestroy()
        soundPlayer?.release()
    }

    override fun onPause() {
        super.onPause()
        // Pauses only a running shake, and onResume restarts only a paused one, so the animation
        // follows the fragment lifecycle.
        if (animator?.isPaused != true) {
            animator?.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (animator?.isPaused == true) {
            animator?.resume()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        soundPlayer = RaffleRepository(SuperPowerApplication.getInstance())
        if (isPlaySound) {
            soundPlayer?.play(R.raw.cash_value_alerted)
        }

        // Back presses and outside touches do nothing, so the dialog closes only through the open
        // button, the cancel button or the countdown.
        dialog?.setCancelable(false)
        dialog?.setOnCancelListener { }

        Analytics.reportShow(pageType + StringDecoder.decode(""))

        val heartBeatAnimatorUtils = HeartBeatAnimatorUtils(viewLifecycleOwner.lifecycle)
        heartBeatAnimatorUtils.start(binding.ivOpen)

        binding.ivOpen.setOnClickListener {
            Analytics.reportClick(pageType + StringDecoder.decode(""))
            openRedPkg()
        }

        // The policy fields read below set the cancel delay, whether the countdown is on and its
        // default length.
        val iAdStrategy = PolicyRegistry.getPolicy(ConfigHolder.Keys.RED_PKG_RISK)
        if (iAdStrategy.enabled) {
            // The delay is given in seconds, so a postDelaySeconds of 3 shows the cancel button
            // after 3000 ms. If the policy is disabled, this code never shows the button.
            binding.ivCancel.postDelayed({
                ViewVisibility.setVisible(binding.ivCancel, true)
            }, iAdStrategy.postDelaySeconds * 1000L)
        }

        // For example, setStandShow(true, 5) gives 5 seconds whatever the policy says, while
        // setStandShow(true, 0) falls back to countDownSeconds.
        val countdownTime = if (isStandShow && standShowDelayTime > 0) standShowDelayTime.toLong() else iAdStrategy.countDownSeconds

        if (iAdStrategy.countDownEnabled) {
            binding.ivCountDown.text =
                getString(R.string.common_red_pkg_count_down_txt, countdownTime)
            binding.ivCountDown.visibility = View.VISIBLE
            // Ticks once per second; 5 seconds becomes 5000 ms in total.
            countDownTimer = DialogCountDownTimer(countdownTime * 1000L, 1000, this)
            countDownTimer?.start()
        } else {
            binding.ivCountDown.visibility = View.GONE
        }

        // onCancel fires at once, while onComplete fires later and only if the interstitial is
        // clicked or reports an error.
        binding.ivCancel.setOnClickListener {
            Analytics.reportClick(pageType + StringDecoder.decode(""))
            countDownTimer?.cancel()
            countDownTimer = null
            // The interstitial is requested before dismiss, using the host activity.
            showInterstitialAd()
            dismiss()
            listener?.onCancel()
        }

        // Swings the content through 0, 3, -3, 2, -2, 1, -1 and back to 0 over 1500 ms, restarting
        // without end.
        animator = ObjectAnimator.ofFloat(
            binding.contentLayout,
            StringDecoder.decode(""),
            0f,
            3f,
            -3f,
            2f,
            -2f,
            1f,
            -1f,
            0f
        )
        animator?.duration = 1500
        animator?.repeatCount = ObjectAnimator.INFINITE
        animator?.repeatMode = ObjectAnimator.RESTART
        animator?.start()

        showNativeAd()
    }

    private fun showInterstitialAd() {
        // Only onAdClick and onAdError reach the listener; show, close and failed-to-show add
        // nothing to the base behaviour.
        FLAdLoader.showInterstitialAd(activity, pageType + StringDecoder.decode(""), object : AdListener() {
            override fun onAdShow() {
                super.onAdShow()
            }

            override fun onAdClick() {
                super.onAdClick()
                listener?.onComplete()
            }

            override fun onAdError(adError: AdError?) {
                super.onAdError(adError)
                listener?.onComplete()
            }

            override fun onAdClose() {
                super.onAdClose()
            }

            override fun onAdFailedToShow(adError: AdError?) {
                super.onAdFailedToShow(adError)
            }
        })
    }

    private fun showNativeAd() {
        // Builds one loader with the close drawable, ad id, type and page name, which both
        // branches below use.
        val builder = FLAdLoader.Builder(context)
        builder.setCloseDrawable(ResourceHelper.getDrawable(R.drawable.uk_common_native_ad_close_btn))
        builder.setAdId(StringDecoder.decode(""))
        builder.setAdType(3)
        builder.setPageName(pageType + StringDecoder.decode(""))
        val nativeLoader = builder.build()

        // If an ad is already cached, the container is shown at once and the ad is displayed with
        // no load step.
        if (FunAdSdk.getAdFactory().isAdReady(StringDecoder.decode(""))) {
            ViewVisibility.setVisible(binding.adContainer, true)
            nativeLoader.setAdListener(NativeAdListener())

            activity?.let {
                nativeLoader.show(
                    it,
                    binding.adContainer,
                    NativeAdRenderer(CommonNativeAdView(it))
                )
            }
        } else {
            // Otherwise the container is made visible only in onAdLoaded, once loadAndShow has
            // fetched an ad.
            nativeLoader.setAdListener(object : AdListener() {
                override fun onAdShow() {
                    super.onAdShow()
                }

                override fun onAdLoaded(isCache: Boolean) {
                    super.onAdLoaded(isCache)
                    ViewVisibility.setVisible(binding.adContainer, true)
                }

                override fun onAdClose() {
                    super.onAdClose()
                }
            })

            activity?.let {
                nativeLoader.loadAndShow(
                    it,
                    binding.adContainer,
                    NativeAdRenderer(CommonNativeAdView(it))
                )
            }
        }
    }

    /**
     * Updates the countdown label each second and, when time runs out, opens the packet as if it
     * had been tapped.
     */
    class DialogCountDownTimer(
        millisInFuture: Long,
        countDownInterval: Long,
        dialog: CommonRedPacketChargeDialog,
    ) : CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * The weak reference stops the running timer from keeping a destroyed dialog in memory;
         * every access checks for null.
         */
        private val dialogRef = WeakReference(dialog)

        @SuppressLint("StringFormatInvalid")
        override fun onTick(millisUntilFinished: Long) {
            // Shows the whole seconds left plus one, so 4999 ms remaining reads as 5.
            dialogRef.get()?.binding?.ivCountDown?.text = StringFormatter.format(
                R.string.common_red_pkg_count_down_txt,
                ((millisUntilFinished / 1000).toInt() + 1)
            )
        }

        override fun onFinish() {
            val dialog = dialogRef.get()
            // Opens the packet only if the dialog still exists and is visible, and logs this as a
            // click first, as a tap would.
            if (dialog != null && dialog.isVisible) {
                Analytics.reportClick(dialog.pageType + StringDecoder.decode(""))
                dialog.openRedPkg()
            }
        }

    }

    fun setCommonRedPkgListener(listener: RedPacketListener) {
        this.listener = listener
    }

    fun setIsPlayerSound(isPlayer: Boolean) {
        this.isPlaySound = isPlayer
    }

    /**
     * The countdown length is computed in onViewCreated, so this must be called before the view is
     * created.
     */
    fun setStandShow(isFromHomeStand: Boolean, delayTime: Int) {
        this.isStandShow = isFromHomeStand
        this.standShowDelayTime = delayTime
    }

    /**
     * Used when the ad is ready; both overrides add nothing to the base listener.
     */
    class NativeAdListener : AdListener() {
        override fun onAdShow() {
            super.onAdShow()
        }

        override fun onAdClose() {
            super.onAdClose()
        }
    }
}
