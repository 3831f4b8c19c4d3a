/*
 * Shows a reward result dialog that plays sounds, loads a native ad and offers either a double
 * action or a payout action, chosen by whether ivLeft is visible. The host builds it with
 * newInstance and registers callbacks through the setters; the price button and the close button
 * both read ivLeft to pick the callback and the tracked click. showPayOutView adds a CashManager
 * payout to the shown price. startAnimation flies a red packet to the top counter, updates the
 * totals, then posts a refresh event, runs the caller's callback and dismisses.
 */
package com.pelvivel.superpower.ui.dialog

import org.greenrobot.eventbus.EventBus
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.ad.FLAdLoader
import com.`milavia`.ad.sdk.FunAdSdk
import com.pelvivel.superpower.R
import com.pelvivel.superpower.ad.view.CommonNativeAdView
import com.pelvivel.superpower.app.SuperPowerApplication
import com.pelvivel.superpower.common.core.base.BaseCommonDialog
import com.pelvivel.superpower.databinding.DialogWechatPriceResultBinding
import com.luck.arrive.walkon.Analytics
import com.luck.arrive.walkon.CashManager
import com.luck.arrive.walkon.DialogCloser
import com.luck.arrive.walkon.NativeAdRender
import com.luck.arrive.walkon.RedPacketListener
import com.luck.arrive.walkon.RefreshEvent
import com.luck.arrive.walkon.ResourceHelper
import com.luck.arrive.walkon.SessionStore
import com.luck.arrive.walkon.SimpleAdListener
import com.luck.arrive.walkon.SimpleAnimationListener
import com.luck.arrive.walkon.StatusBarHelper
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.StringFormatter
import com.luck.arrive.walkon.startAnimWithDuration
import com.luck.arrive.walkon.visible
import com.luck.arrive.walkon.visibleOrGone
import java.lang.ref.WeakReference

class WechatPriceResultDialog : BaseCommonDialog<DialogWechatPriceResultBinding>() {

    // Falls back to 6.66 when the dialog was created without arguments
    private val resultPrice by lazy {
        arguments?.getFloat(StringDecoder.decode("")) ?: 6.66f
    }

    /**
     * Created in onViewCreated and released in onDestroy, so play calls before the view exists do
     * nothing.
     */
    private var soundPlayer: StatusBarHelper? = null
    private var listener: RedPacketListener? = null
    var mPriceAnim: ValueAnimator? = null

    private var mOnDoubleClick: (() -> Unit)? = null
    private var mOnPayOutClick: (() -> Unit)? = null
    private var mOnCloseClick: ((Boolean) -> Unit)? = null

    companion object {
        @JvmStatic
        fun newInstance(resultPrice: Float) = WechatPriceResultDialog().apply {
            arguments = bundleOf(StringDecoder.decode("") to resultPrice)
        }
    }

    override fun getViewBinding(): (LayoutInflater, ViewGroup?, Boolean) -> DialogWechatPriceResultBinding =
        DialogWechatPriceResultBinding::inflate

    /**
     * Cancelling and releasing here stops audio and animation callbacks from outliving the dialog.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPriceAnim?.cancel()
        soundPlayer?.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        soundPlayer = StatusBarHelper(SuperPowerApplication.getInstance())
        soundPlayer?.play(R.raw.wechat_result)
        Analytics.trackShow(StringDecoder.decode(""))
        DialogCloser.onShow()
        // With cancel disabled, the only way out is ivCancel, which appears 2000 ms after the view
        // is created.
        dialog?.setCancelable(false)
        dialog?.setOnCancelListener { }
        with(binding) {
            tvTitle.text = StringDecoder.decode("")
            tvRight.text = StringDecoder.decode("")
            tvTip3.text = StringDecoder.decode("")
            tvWithdraw.text = StringDecoder.decode("")
            showPriceAnim(resultPrice)

            showNativeAd()

            // ivLeft visible means double mode, so the tap goes to the double callback; otherwise
            // it goes to the payout callback.
            clDoublePrice.setOnClickListener {
                if (ivLeft.isVisible) {
                    mOnDoubleClick?.invoke()
                    DialogCloser.onDoubleClick()
                    Analytics.trackClick(StringDecoder.decode(""))
                } else {
                    mOnPayOutClick?.invoke()
                    Analytics.trackClick(StringDecoder.decode(""))
                }
            }

            ivCancel.setOnClickListener {
                if (ivLeft.isVisible) {
                    Analytics.trackClick(StringDecoder.decode(""))
                } else {
                    Analytics.trackClick(StringDecoder.decode(""))
                }
                // The caller gets the mode at tap time: true for double mode, false for payout
                // mode.
                mOnCloseClick?.invoke(ivLeft.isVisible)
            }
            view.postDelayed({
                ivCancel.visibleOrGone(true)
            }, 2000)
        }
    }

    fun setCommonRedPkgListener(listener: RedPacketListener) {
        this.listener = listener
    }

    fun setOnCloseClick(mOnCloseClick: (Boolean) -> Unit) {
        this.mOnCloseClick = mOnCloseClick
    }

    fun setOnDoubleClick(mOnDoubleClick: () -> Unit) {
        this.mOnDoubleClick = mOnDoubleClick
    }

    fun setOnPayOutClick(mOnPayOutClick: () -> Unit) {
        this.mOnPayOutClick = mOnPayOutClick
    }

    private fun showDoubleView() {
        with(binding) {
            ivLeft.visibleOrGone(true)
            tvRight.text = StringDecoder.decode("")
            tvTip3.text = StringDecoder.decode("")
        }
    }

    /**
     * The amount from CashManager is divided by 100 and added to resultPrice. For example, with
     * resultPrice 1.5 and amount 250 the shown price is 1.5 + 2.5 = 4.0. Only the success callback
     * updates the view; the failure callback is empty.
     */
    fun showPayOutView() {
        Analytics.trackShow(StringDecoder.decode(""))
        soundPlayer?.play(R.raw.common_alert)
        CashManager.payOut({ it ->
            with(binding) {
                ivLeft.visibleOrGone(false)
                tvRight.text = StringDecoder.decode("")
                tvTip3.text = StringDecoder.decode("")
                tvPrice.setText(String.format(StringDecoder.decode(""), resultPrice + (0f + it.amount / 100f)))

                DialogCloser.onPayOut()
            }
        }, { })
    }

    private fun showInterstitialAd() {
    }

    private fun showNativeAd() {
        // The ad type depends on the current mode, so calling this again after a mode change can
        // request a different type.
        val nativeAdType = if (binding.ivLeft.isVisible) {
            StringDecoder.decode("")
        } else {
            StringDecoder.decode("")
        }
        val builder = FLAdLoader.Builder(activity)
        builder.setAdWidth(ResourceHelper.getDimen(R.dimen.dp60))
        builder.setSceneId(StringDecoder.decode(""))
        builder.setAdType(nativeAdType)
        val adLoader = builder.build()
        // A ready ad is shown at once. Otherwise a load is started and NativeAdListener calls this
        // method again when the load finishes.
        if (FunAdSdk.getAdFactory().isAdReady(StringDecoder.decode(""))) {
            binding.adContainer.visibleOrGone(true)
            adLoader.setAdListener(NativeAdListener(this))
            activity?.let {
                adLoader.show(it, binding.adContainer, NativeAdRender(CommonNativeAdView(it)))
            }
        } else {
            adLoader.setAdListener(NativeAdListener(this))
            if (activity != null) {
                adLoader.load(activity)
            }
        }
    }

    // 广告加载监听
    class NativeAdListener(dialog: WechatPriceResultDialog) : SimpleAdListener() {
        /**
         * Held weakly so a pending ad load does not keep the dialog reachable after it closes.
         */
        var dialogRef: WeakReference<WechatPriceResultDialog> = WeakReference(dialog)

        override fun onAdLoaded(success: Boolean) {
            super.onAdLoaded(success)
            val dialog = dialogRef.get()
            // The isShowing check keeps binding from being touched after the dialog is dismissed.
            if (dialog?.dialog != null &&
                dialog.dialog!!.isShowing
            ) {
                dialog.binding.adContainer.visibleOrGone(true)
                dialog.showNativeAd()
            }
        }
    }

    private fun showPriceAnim(toPrice: Float) {
        binding.tvPrice.setText(String.format(StringDecoder.decode(""), toPrice))
    }

    /**
     * Subtracts the price shown in tvPrice, scaled by 10000, from the CashManager total. For
     * example, a price of 1.5 and a total of 50000 give 50000 - 15000 = 35000 before formatting.
     * If the text does not parse, 0 is used and the full total is shown. Any exception leaves the
     * counter unchanged.
     */
    private fun setRedPkgNum(isResultPage: Boolean) {
        try {
            val todayTotalProfit = binding.tvPrice.text.toString().toFloatOrNull() ?: 0f
            with(binding) {
                // The result page shows both the before and after totals; the other form shows
                // only the before value.
                if (isResultPage) {
                    tvRedPacketsCash.setContent(
                        StringFormatter.formatDivision((CashManager.getTotalCash() - todayTotalProfit * 10000).toLong(), 10000L),
                        StringFormatter.formatDivision(CashManager.getTotalCash(), 10000L)
                    )
                } else {
                    tvRedPacketsCash.setText(
                        StringFormatter.formatDivision((CashManager.getTotalCash() - todayTotalProfit * 10000).toLong(), 10000L)
                    )
                }
            }
        } catch (ex: Exception) {

        }
    }

    fun startAnimation(callback: () -> Unit) {
        // The counter shows the pre-reward total while the packet flies, then switches to the
        // two-value form when the packet arrives.
        setRedPkgNum(false)
        soundPlayer?.play(R.raw.wechat_red_pkg)
        binding.redPacketFly.setOnPacketArrivedListener {
            setRedPkgNum(true)
        }
        with(binding) {
            topRedPkgLayout.visible()
            redPacketFly.setTargetView(ivRedPackets)
            redPacketFly.startFly()
            redPacketFly.setOnFlyEndListener {
                topRedPkgLayout.startAnimWithDuration(R.anim.scale_out)
                    .setAnimationListener(object : SimpleAnimationListener() {
                        override fun onAnimationEnd(animation: Animation?) {
                            super.onAnimationEnd(animation)
                            // Order matters: the refresh event and the caller's callback both run
                            // before dismiss, once the scale-out animation ends.
                            EventBus.getDefault().post(RefreshEvent(SessionStore.maxAdWaitTime))
                            callback.invoke()
                            dismiss()
                        }
                    })
            }
        }
    }
}
