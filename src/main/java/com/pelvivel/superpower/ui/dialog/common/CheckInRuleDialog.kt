/*
 * Shows a check-in rule dialog that cannot be cancelled, with decoded body text and a native ad in
 * its container. If the ad factory reports an ad ready, it is shown with the container made
 * visible first; otherwise it is loaded and the container is revealed in onAdLoaded. The cancel
 * icon and the button both just dismiss. The listener from setCommonRedPkgListener gets onComplete
 * during onCreate, so it must be set before the dialog is created.
 */
package com.pelvivel.superpower.ui.dialog.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ad.FLAdLoader
import com.`milavia`.ad.sdk.FunAdSdk
import com.pelvivel.superpower.R
import com.pelvivel.superpower.ad.view.CommonNativeAdView
import com.pelvivel.superpower.common.core.base.BaseCommonDialog
import com.pelvivel.superpower.databinding.DialogCheckinRuleBinding
import com.luck.arrive.walkon.FLAdListener
import com.luck.arrive.walkon.NativeAdBinder
import com.luck.arrive.walkon.RedPacketListener
import com.luck.arrive.walkon.ResourceHelper
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.ViewVisibility

class CheckInRuleDialog : BaseCommonDialog<DialogCheckinRuleBinding>() {

    /**
     * Only onComplete is ever called on it; the field is not saved to the bundle, so after the
     * fragment is recreated it is null and nothing is notified.
     */
    private var listener : RedPacketListener? = null

    companion object {
        private val TAG = StringDecoder.decode("")

        @JvmStatic
        fun newInstance(): CheckInRuleDialog = CheckInRuleDialog()
    }

    override fun getViewBinding(): (LayoutInflater, ViewGroup?, Boolean) -> DialogCheckinRuleBinding = DialogCheckinRuleBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before the view exists, so onComplete marks the dialog opening, not its
        // dismissal.
        listener?.onComplete()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps are ignored, so the cancel icon and the button are the
        // ways out.
        dialog?.setCancelable(false)
        dialog?.setOnCancelListener {}

        binding.tvContent.text = StringDecoder.decode("")
        showNativeAd()

        binding.ivCancel.setOnClickListener {
            dismiss()
        }
        binding.tvKnow.setOnClickListener {
            dismiss()
        }
    }

    /**
     * 信息流
     */
    private fun showNativeAd() {
        // Uses the vertical placeholder and ad type 3; the ready check chooses between show, with
        // the container made visible first, and loadAndShow, where onAdLoaded reveals it whatever
        // its result flag.
        val builder = FLAdLoader.Builder(context)
        builder.setPlaceholder(ResourceHelper.getDrawable(R.drawable.placeholder_media_v))
        builder.setSid(StringDecoder.decode(""))
        builder.setAdType(3)
        builder.setScene(StringDecoder.decode(""))
        val native = builder.build()
        if (FunAdSdk.getAdFactory().isAdReady(StringDecoder.decode(""))) {
            ViewVisibility.setVisible(binding.adContainer, true)
            native.setAdListener(object : FLAdListener() {
                override fun onAdClicked() {
                    super.onAdClicked()
                }

                override fun onAdShown() {
                    super.onAdShown()
                }
            })
            // Nothing is shown when the fragment has no activity.
            activity?.let {
                native.show(it, binding.adContainer, NativeAdBinder(CommonNativeAdView(it)))
            }
        } else {
            native.setAdListener(object : FLAdListener() {
                override fun onAdClicked() {
                    super.onAdClicked()
                }

                override fun onAdLoaded(result: Boolean) {
                    super.onAdLoaded(result)
                    ViewVisibility.setVisible(binding.adContainer, true)
                }

                override fun onAdShown() {
                    super.onAdShown()
                }
            })
            activity?.let {
                native.loadAndShow(it, binding.adContainer, NativeAdBinder(CommonNativeAdView(it)))
            }
        }
    }

    /**
     * Must be called before the dialog is added for onComplete to reach this listener.
     */
    fun setCommonRedPkgListener(listener : RedPacketListener){
        this.listener = listener
    }
}
