/*
 * Shows a dialog that announces a cash red-packet amount, plays a sound, reports two analytics
 * events and fills its ad container with a native ad. newInstance stores the amount in the
 * fragment arguments, and onViewCreated reads it from there for the label. After 3000 ms a posted
 * task opens one of two guide dialogs, chosen by the config stage, and hands it the listener. The
 * same task posts an AdWaitTimeEvent and then dismisses this dialog. onDestroy releases the sound
 * player and passes this to WidgetInit.cancel, the same object onViewCreated gives as the second
 * argument to WidgetInit.postDelayed.
 */
package com.pelvivel.superpower.ui.dialog.common

import org.greenrobot.eventbus.EventBus
import android.os.Bundle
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
import com.pelvivel.superpower.databinding.DialogRedPacketArrivalBinding
import com.luck.arrive.walkon.AdLoaderListener
import com.luck.arrive.walkon.AdWaitTimeEvent
import com.luck.arrive.walkon.AmountFormatter
import com.luck.arrive.walkon.Analytics
import com.luck.arrive.walkon.AppConfigStore
import com.luck.arrive.walkon.SessionStore
import com.luck.arrive.walkon.NativeAdViewWrapper
import com.luck.arrive.walkon.RaffleRepository
import com.luck.arrive.walkon.RedPacketListener
import com.luck.arrive.walkon.ResourceHelper
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.ViewVisibility
import com.luck.arrive.walkon.WidgetInit

/**
 * 现金红包到账弹窗
 */
class CheckInGetRedPacketDialog : BaseCommonDialog<DialogRedPacketArrivalBinding>() {

    private var soundPlayer: RaffleRepository? = null
    /**
     * Read lazily on first use, which is the label update in onViewCreated; missing arguments give
     * 0.
     */
    private val redPkgNumber: Long by lazy { arguments?.getLong(StringDecoder.decode("")) ?: 0 }
    /**
     * Passed on to whichever guide dialog opens; if it is still null when the delayed task runs,
     * that dialog gets no listener.
     */
    private var listener: RedPacketListener? = null

    override fun getViewBinding(): (LayoutInflater, ViewGroup?, Boolean) -> DialogRedPacketArrivalBinding {
        return DialogRedPacketArrivalBinding::inflate
    }

    override fun onDestroy() {
        super.onDestroy()
        soundPlayer?.release()
        WidgetInit.cancel(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Built on the application instance rather than the fragment context; onDestroy releases
        // it.
        soundPlayer = RaffleRepository(SuperPowerApplication.getInstance())
        soundPlayer?.play(R.raw.hit_money)

        // With cancel disabled and an empty cancel listener, the dialog closes only through
        // dismiss in the delayed task or its own destruction.
        dialog?.setCancelable(false)
        dialog?.setOnCancelListener {}

        // The second argument is null here, and the third has the current stage appended to a
        // decoded prefix.
        Analytics.report(StringDecoder.decode(""), null, StringDecoder.decode("") + AppConfigStore.getInstance().stage)
        Analytics.report(StringDecoder.decode(""), StringDecoder.decode(""), null)
        // 弹窗指引
        WidgetInit.postDelayed({
            // Stage 7 leads to CheckInGuideEndDialog; any other stage leads to
            // CheckInGuideStartDialog.
            if (AppConfigStore.getInstance().getStage() == 7) {
                val taskGuideDialog = CheckInGuideEndDialog.newInstance()
                listener?.let { taskGuideDialog.setCommonRedPkgListener(it) }
                (activity ?: throw NullPointerException(StringDecoder.decode(""))).supportFragmentManager
                    .let { taskGuideDialog.show(it, System.currentTimeMillis().toString()) }
            } else {
                val checkInGuideStartDialog = CheckInGuideStartDialog.newInstance()
                listener?.let { checkInGuideStartDialog.setCommonRedPkgListener(it) }
                (activity ?: throw NullPointerException(StringDecoder.decode(""))).supportFragmentManager
                    .let { checkInGuideStartDialog.show(it, System.currentTimeMillis().toString()) }
            }
            // Runs after either guide dialog is shown and carries SessionStore.maxAdWaitTime.
            EventBus.getDefault().post(AdWaitTimeEvent(SessionStore.maxAdWaitTime))
            dismiss()
        }, this, 3000)

        // 显示广告
        showNativeAd()
        // Formats redPkgNumber with AmountFormatter.formatCount, using 10000L as the second
        // argument.
        binding.tvRedPacketArrival.text =
            AmountFormatter.formatCount(redPkgNumber, 10000L)
    }

    /**
     * 显示原生信息流广告
     */
    private fun showNativeAd() {
        // Captured once; if it is null, the loader is still built but nothing is shown or loaded.
        val act = activity

        // 信息流广告
        val builder = FLAdLoader.Builder(context)
        builder.setIcon(ResourceHelper.getDrawable(R.drawable.ic_close))
        builder.setPlacement(StringDecoder.decode(""))          // 设置广告位
        builder.setCount(3)                        // 广告拉取数量
        builder.setTag(StringDecoder.decode(""))           // 设置广告场景
        val adLoader = builder.build()

        // 广告准备好了直接显示，否则去加载
        if (FunAdSdk.getAdFactory().isAdReady(StringDecoder.decode(""))) {
            ViewVisibility.setVisible(binding.adContainer, true)// 显示 AdView
            adLoader.setListener(AdStateListener())             // 监听广告状态
            act?.let {
                adLoader.show(
                    it,
                    binding.adContainer,
                    NativeAdViewWrapper(CommonNativeAdView(it)),
                )
            }
        } else {
            adLoader.setListener(object : AdLoaderListener() {
                override fun onComplete() {
                    super.onComplete()
                }

                override fun onAdLoaded(isFreeAd: Boolean) {
                    super.onAdLoaded(isFreeAd)
                    ViewVisibility.setVisible(binding.adContainer, true)// 显示 AdView
                }

                override fun onAdShow() {
                    super.onAdShow()
                }
            })             // 监听广告状态
            act?.let {
                adLoader.loadAndShow(
                    it,
                    binding.adContainer,
                    NativeAdViewWrapper(
                        CommonNativeAdView(it)
                    )
                )
            }
        }

    }

    /**
     * 设置红包监听
     */
    fun setCommonRedPkgListener(listener: RedPacketListener) {
        // Only takes effect if called before the 3000 ms task in onViewCreated runs.
        this.listener = listener
    }

    /**
     * Both overrides only call the base AdLoaderListener behaviour.
     */
    private class AdStateListener : AdLoaderListener() {

        override fun onComplete() {
            super.onComplete()
        }

        override fun onAdShow() {
            super.onAdShow()
        }

    }

    companion object {
        private val TAG = StringDecoder.decode("")
        @JvmStatic
        fun newInstance(redPkgNumber: Long): CheckInGetRedPacketDialog {
            return CheckInGetRedPacketDialog().apply {
                arguments = bundleOf(StringDecoder.decode("") to redPkgNumber)
            }
        }
    }
}
