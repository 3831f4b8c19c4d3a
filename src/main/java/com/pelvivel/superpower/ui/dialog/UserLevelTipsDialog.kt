/*
 * Shows a non-cancelable level-tip dialog that puts a stored sync time value into two level text
 * views, plays an animation, and offers two ways out. The close icon logs a click, starts an
 * interstitial ad load through FLAdLoader and dismisses. The reward button logs a click and, when
 * an activity is attached, opens a CommonRedPacketLoadingDialog built from RedPacketConfig's entry
 * at index 0 before dismissing. A RewardCallback given to setCommonRedPkgListener is handed on to
 * that loading dialog, so it must be set before the reward button is tapped.
 */
package com.pelvivel.superpower.ui.dialog

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ad.FLAdLoader
import com.pelvivel.superpower.common.core.base.BaseCommonDialog
import com.pelvivel.superpower.databinding.DialogUserLevelTipBinding
import com.pelvivel.superpower.ui.dialog.common.CommonRedPacketLoadingDialog
import com.luck.arrive.walkon.Analytics
import com.luck.arrive.walkon.RedPacketConfig
import com.luck.arrive.walkon.RewardCallback
import com.luck.arrive.walkon.SessionStore
import com.luck.arrive.walkon.SimpleAdListener
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.TriFunction

class UserLevelTipsDialog : BaseCommonDialog<DialogUserLevelTipBinding>() {

    /**
     * Supplies the binding inflater that BaseCommonDialog gets from getViewBinding; it passes all
     * three arguments straight to the generated inflate.
     */
    object UserLevelTipBindingInflater : TriFunction<LayoutInflater, ViewGroup?, Boolean, DialogUserLevelTipBinding> {
        override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean): DialogUserLevelTipBinding {
            return DialogUserLevelTipBinding.inflate(inflater, parent, attachToRoot)
        }
    }


    override fun getViewBinding(): TriFunction<LayoutInflater, ViewGroup?, Boolean, DialogUserLevelTipBinding> = UserLevelTipBindingInflater

    private var listener: RewardCallback? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Analytics.trackShow(StringDecoder.decode(""))
        // Back presses and outside taps cannot close the dialog, and the empty cancel listener
        // adds no behaviour if a cancel still happens.
        dialog?.setCancelable(false)
        dialog?.setOnCancelListener { }
        SessionStore.isSplashEnabled=false
        binding.ivCancel.setOnClickListener {
            Analytics.trackClick(StringDecoder.decode(""))
            showInterstitialAd()
            dismiss()
        }

        binding.rewardBtn.setOnClickListener {
            Analytics.trackClick(StringDecoder.decode(""))
            activity?.let { it ->
                val commonRedPacketLoadingDialog =
                    CommonRedPacketLoadingDialog.newInstance(RedPacketConfig.rewardCount(0), RedPacketConfig.rewardAmount(0),
                        StringDecoder.decode(""))
                // The callback is passed on only if one was registered; otherwise the loading
                // dialog is shown without a listener.
                listener?.let { commonRedPacketLoadingDialog.setCommonRedPkgListener(it) }
                // Using the current millisecond time as the tag gives each show its own fragment
                // tag.
                commonRedPacketLoadingDialog.show(it.supportFragmentManager, System.currentTimeMillis().toString())
            }
            // Runs even when activity is null, so the tip closes whether or not the loading dialog
            // appeared.
            dismiss()
        }

        // Posted so it runs after layout, because the gradient runs from y=0 to the view's
        // measured height; a 48px-high view gets a gradient ending at y=48.
        binding.tvLevel1.post {
            binding.tvLevel1.setText(SessionStore.lastSyncTime.toString())
            val shader: Shader = LinearGradient(
                0f, 0f, 0f, binding.tvLevel1.height.toFloat(),
                Color.parseColor(StringDecoder.decode("")),
                Color.parseColor(StringDecoder.decode("")),
                Shader.TileMode.CLAMP
            )
            binding.tvLevel1.paint.shader = shader // 设置shader
            binding.userLevel.setText(SessionStore.lastSyncTime.toString())
        }
        binding.lavLevelTipAnim.playAnimation()
    }

    fun setCommonRedPkgListener(listener: RewardCallback) {
        this.listener = listener
    }


    /**
     * Only logs analytics when the interstitial is shown and closed; every other callback keeps
     * SimpleAdListener's behaviour.
     */
    class AdLoadListener : SimpleAdListener() {
        override fun onAdClosed() {
            super.onAdClosed()
            Analytics.trackClick(StringDecoder.decode(""))
        }

        override fun onAdShow() {
            super.onAdShow()
            Analytics.trackShow(StringDecoder.decode(""))
        }
    }
    private fun showInterstitialAd() {
        FLAdLoader.loadInterstitial(activity, StringDecoder.decode(""), AdLoadListener())
    }

    companion object
}
