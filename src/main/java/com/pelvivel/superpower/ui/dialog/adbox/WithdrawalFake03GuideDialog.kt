/*
 * Shows a withdrawal guide dialog that reports a view event, plays an alert sound, spins a
 * background tied to the view lifecycle and fills a native ad slot. Tapping close reports an
 * event, runs the stored close callback and dismisses. Tapping withdraw reports an event and
 * passes that same callback to a new AdBoxWithdrawDialog before dismissing, so the callback moves
 * onward instead of firing here. The re-install flag must be set before the view is created,
 * because onViewCreated reads it.
 */
package com.pelvivel.superpower.ui.dialog.adbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.text.HtmlCompat

import com.ad.FLAdLoader
import com.`milavia`.ad.sdk.FunAdSdk
import com.pelvivel.superpower.R
import com.pelvivel.superpower.ad.view.CommonNativeAdView
import com.pelvivel.superpower.common.core.base.BaseCommonDialog
import com.pelvivel.superpower.databinding.DialogGuideFake03WithdrawalBinding
import com.luck.arrive.walkon.NativeAdRenderer
import com.luck.arrive.walkon.RaffleRepository
import com.luck.arrive.walkon.ResourceHelper
import com.luck.arrive.walkon.RotationAnimator
import com.luck.arrive.walkon.SimpleAdListener
import com.luck.arrive.walkon.StatsReporter
import com.luck.arrive.walkon.StringDecoder

class WithdrawalFake03GuideDialog : BaseCommonDialog<DialogGuideFake03WithdrawalBinding>() {

    private var mCloseCallback: (() -> Unit)? = null
    /**
     * Created only when a context is available in onViewCreated and released in onDestroyView, so
     * each created view gets its own player.
     */
    private var soundPlayer: RaffleRepository? = null
    private var isOldUserReInstallUser = false
    override fun getViewBinding(): (LayoutInflater, ViewGroup?, Boolean) -> DialogGuideFake03WithdrawalBinding =
        DialogGuideFake03WithdrawalBinding::inflate

    override fun onDestroyView() {
        // Released before super so the player stops while the view teardown is still in progress.
        soundPlayer?.release()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        StatsReporter.trackView(StringDecoder.decode(""))
        // Without a context, no player is made and no sound plays; the later release call is then
        // a no-op on null.
        context?.let {
            soundPlayer = RaffleRepository(it)
            soundPlayer?.play(R.raw.dialog_fake03_alert)
        }
        binding.btnNowWithdrawal.text = StringDecoder.decode("")
        binding.tvDesc.text = StringDecoder.decode("")

        // The decoded title is parsed as HTML in legacy mode, so markup in it shows as styled
        // text.
        binding.tvTitle.text = HtmlCompat.fromHtml(StringDecoder.decode(""), HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.rotationBg.let {
            // Binding to viewLifecycleOwner ties the animation to this view's lifetime, not the
            // fragment's.
            RotationAnimator.bind(it, viewLifecycleOwner)
        }

        binding.ivCancel.setOnClickListener {
            StatsReporter.track(StringDecoder.decode(""), StringDecoder.decode(""))
            mCloseCallback?.invoke()
            dismiss()
        }
        binding.btnNowWithdrawal.setOnClickListener {
            StatsReporter.track(StringDecoder.decode(""), StringDecoder.decode(""))
            goWithdrawalPage()
        }

        // Runs after the default texts are set, so for re-install users it overrides tvDesc and
        // also swaps the background image.
        if (isOldUserReInstallUser) {
            binding.tvDesc.text = (StringDecoder.decode(""))
            binding.viewBg.setBackgroundResource(R.mipmap.dialog_fake03_bg)
        }
        showNativeAd()
    }

    /**
     * 跳转到提现页面
     */
    private fun goWithdrawalPage() {
        // If the dialog is detached, this returns early without opening the withdrawal dialog and
        // without dismissing this one.
        val activity = activity ?: return
        val fm = activity.supportFragmentManager
        val withdrawalDialog = AdBoxWithdrawDialog.create()
        withdrawalDialog.setCloseCallback(mCloseCallback)
        // Using the current time in milliseconds as the tag gives a different tag to shows made in
        // different milliseconds.
        withdrawalDialog.show(fm, System.currentTimeMillis().toString())
        dismiss()
    }

    private fun showNativeAd() {
        // With no attached activity, no ad is requested and the container keeps its layout
        // visibility.
        val activity = activity ?: return

        val builder = FLAdLoader.Builder(activity)
        builder.setAdSize(ResourceHelper.getString(R.dimen.dialog_native_ad_width))
        builder.setScene(StringDecoder.decode(""))
        builder.setSid(StringDecoder.decode(""))
        val adLoader = builder.build()
        adLoader.setAdListener(AdListener())
        // 没缓存，才load新广告
        if (FunAdSdk.getAdFactory().isAdReady(StringDecoder.decode(""))) {
            binding.adContainer.visibility = View.VISIBLE
            adLoader.show(
                activity, binding.adContainer, NativeAdRenderer(
                    CommonNativeAdView(
                        binding.adContainer.context
                    )
                )
            )
        } else {
            adLoader.setAdListener(object : SimpleAdListener() {
                override fun onAdLoaded(showbefore: Boolean) {
                    super.onAdLoaded(showbefore)
                    binding.adContainer.visibility = View.VISIBLE
                }
            })
            adLoader.loadAndShow(
                activity, binding.adContainer, NativeAdRenderer(
                    CommonNativeAdView(
                        binding.adContainer.context
                    )
                )
            )
        }
    }

    /**
     * The callback is read when a button is tapped, so it may be set any time before that.
     */
    fun setCloseCallback(mCloseCallback: (() -> Unit)?) {
        this.mCloseCallback = mCloseCallback
    }

    /**
     * Read only in onViewCreated, so this must be called before the dialog view is created.
     */
    fun setOldUserReInstallUser(reInstallUser: Boolean) {
        this.isOldUserReInstallUser = reInstallUser
    }

    /**
     * Both overrides only forward to SimpleAdListener, so this listener adds no behavior of its
     * own.
     */
    class AdListener : SimpleAdListener() {

        override fun onAdImpression() {
            super.onAdImpression()
        }

        override fun onAdClosed() {
            super.onAdClosed()
        }
    }

    companion object {
        fun create() = WithdrawalFake03GuideDialog()
    }
}
