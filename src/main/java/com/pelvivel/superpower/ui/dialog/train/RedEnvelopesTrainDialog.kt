/*
 * Shows a red-envelope dialog with a native ad, a pulsing open button and a car image that slides
 * in from the left on every resume. onViewCreated wires everything: the ad, the heartbeat
 * animation, the click handlers, a delayed reveal of the cancel button and, when the red-packet
 * risk policy enables it, a countdown. The countdown runs in WeakCountDownTimer, which updates the
 * label each tick and, on finish, records an event and opens the packet if the dialog is still
 * visible. Both the open button and the countdown end in openRedPkg.
 */
package com.pelvivel.superpower.ui.dialog.train

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.animation.TranslateAnimation
import com.ad.FLAdLoader
import com.`milavia`.ad.sdk.FunAdSdk
import com.pelvivel.superpower.R
import com.pelvivel.superpower.ad.view.CommonNativeAdView
import com.pelvivel.superpower.common.core.base.BaseCommonDialog
import com.pelvivel.superpower.databinding.DialogTrainRedEnvelopesBinding
import com.pelvivel.superpower.utils.HeartBeatAnimatorUtils
import com.luck.arrive.walkon.AdListener
import com.luck.arrive.walkon.NativeAdRenderer
import com.luck.arrive.walkon.ConfigHolder
import com.luck.arrive.walkon.DisplayUtils
import com.luck.arrive.walkon.PolicyRegistry
import com.luck.arrive.walkon.ResourceHelper
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.PageFrom
import com.luck.arrive.walkon.setVisible
import com.luck.arrive.walkon.visible
import com.luck.arrive.walkon.Analytics
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import java.lang.ref.WeakReference

/**
 * 拆红包页面
 */
class RedEnvelopesTrainDialog : BaseCommonDialog<DialogTrainRedEnvelopesBinding>() {
    /**
     * Assigned only when the policy enables the countdown; it stays null otherwise.
     */
    private var countDownTimer: CountDownTimer? = null

    companion object {
        /**
         * Length in milliseconds of the car's slide-in animation.
         */
        private const val ANIMATION_DURATION = 1000.toLong()
    }

    /**
     * Sent, together with pageType, with the analytics event when the countdown finishes.
     */
    private var pageFrom = PageFrom.HOME_BANNER
    private var pageType: String = StringDecoder.decode("")

    override fun getViewBinding(): (LayoutInflater, ViewGroup?, Boolean) -> DialogTrainRedEnvelopesBinding =
        DialogTrainRedEnvelopesBinding::inflate

    /**
     * If the ad factory already reports a ready ad, the container is shown at once and the loader
     * only shows the ad. Otherwise it loads and shows, and the container becomes visible only when
     * onAdLoaded fires, whatever its flag. With no activity attached, neither branch shows
     * anything.
     */
    private fun showNativeAd() {
        val loader =
            FLAdLoader.Builder(context).run {
                setWidth(ResourceHelper.getDimen(R.dimen.dialog_native_ad_width))
                setSid(StringDecoder.decode(""))
                setCount(3)
                setScene(pageType + StringDecoder.decode(""))
                build()
            }
        if (FunAdSdk.getAdFactory().isAdReady(StringDecoder.decode(""))) {
            binding.adContainer.setVisible(true)
            loader.setAdListener(object : AdListener() {
                override fun onAdShow() {
                    super.onAdShow()
                }

                override fun onAdClose() {
                    super.onAdClose()
                }
            })
            activity?.let { loader.show(it, binding.adContainer, NativeAdRenderer(CommonNativeAdView(it))) }
        } else {
            loader.setAdListener(object : AdListener() {
                override fun onAdShow() {
                    super.onAdShow()
                }

                override fun onAdLoaded(loaded: Boolean) {
                    super.onAdLoaded(loaded)
                    binding.adContainer.setVisible(true)
                }

                override fun onAdClose() {
                    super.onAdClose()
                }
            })
            activity?.let { loader.loadAndShow(it, binding.adContainer, NativeAdRenderer(CommonNativeAdView(it))) }
        }
    }

    private lateinit var heartBeatAnimatorUtils: HeartBeatAnimatorUtils

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the car slides in again each time the dialog comes back to the
        // foreground.
        startTopEnterAnimation()
    }

    private fun startTopEnterAnimation() {
        binding.ivCar.visible()
        // For a 1080 px screen, offset is 405 and leftMargin is -(405 + 337.5) = -742.5, so the
        // car starts 742.5 px left of its laid-out spot and slides to 0 over one second.
        val offset = DisplayUtils.getScreenWidth() * 0.375f
        val leftMargin = -(offset + ((DisplayUtils.getScreenWidth() - offset) / 2))
        val anim = TranslateAnimation(leftMargin, 0f, 0f, 0f)
        anim.duration = ANIMATION_DURATION
        binding.ivCar.startAnimation(anim)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tv1.text = StringDecoder.decode("")
        showNativeAd()
        // This lateinit field has to be assigned here, before start is called on it.
        heartBeatAnimatorUtils = HeartBeatAnimatorUtils(
            this.lifecycle
        )
        heartBeatAnimatorUtils.start(binding.ivOpen)
        refreshProgress()
        binding.ivCancel.setOnClickListener {
            dismiss()
        }
        binding.ivOpen.setOnClickListener {
            openRedPkg()
        }
        val policy = PolicyRegistry.getPolicy(ConfigHolder.Keys.RED_PKG_RISK)
        // The delay is the policy's cancelDelaySeconds in milliseconds; for example, 3 gives 3000
        // ms.
        binding.ivCancel.postDelayed({
            binding.ivCancel.setVisible(true)
        }, policy.cancelDelaySeconds * 1000.toLong())
        if (policy.countdownEnabled) {
            // For example, countdownSeconds 5 gives a 5000 ms timer ticking every 1000 ms; the
            // label is filled with the starting value now, before the first tick.
            val countdownMs = policy.countdownSeconds * 1000.toLong()
            binding.ivCountDown.text = requireContext().resources.getString(
                R.string.dialog_train_count_down,
                policy.countdownSeconds
            )
            binding.ivCountDown.visibility = View.VISIBLE
            countDownTimer = WeakCountDownTimer(countdownMs, 1000, this)
            countDownTimer?.start()
        } else {
            binding.ivCountDown.visibility = View.GONE
        }
    }

    /**
     * Holds the dialog through a WeakReference so that a pending timer does not keep the dialog
     * reachable; each callback does nothing once the reference is cleared.
     */
    class WeakCountDownTimer(
        millisInFuture: Long,
        countDownInterval: Long,
        dialog: RedEnvelopesTrainDialog
    ) : CountDownTimer(millisInFuture, countDownInterval) {
        private val dialogRef = WeakReference(dialog)

        override fun onFinish() {
            // 倒计时结束，如果Fragment没有销毁，执行自动领取红包的操作
            dialogRef.get()?.let { dialog ->
                if (dialog.isVisible) {
                    Analytics.trackEvent(dialog.pageType, dialog.pageFrom.pageFrom, StringDecoder.decode(""))
                    dialog.openRedPkg()
                    dialog.dismiss()
                }
            }
        }

        @SuppressLint("StringFormatInvalid")
        override fun onTick(millisUntilFinished: Long) {
            dialogRef.get()?.let { dialog ->
                val secondsRemaining = (millisUntilFinished / 1000).toInt() + 1
                // Skips the update when the fragment is detached and has no context.
                dialog.context?.let { context ->
                    dialog.binding.ivCountDown.text =
                        context.resources.getString(R.string.dialog_train_count_down, secondsRemaining)
                }
            }
        }
    }

    /**
     * Public so the timer can call it; returns without dismissing when the fragment has no
     * activity.
     */
    fun openRedPkg() {
        activity ?: return
        dismiss()
    }

    private fun refreshProgress() {
    }

}
