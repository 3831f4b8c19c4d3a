/*
 * Shows a red-packet dialog that plays a sound, pulses the open icon, animates a progress bar and
 * runs a countdown that opens the packet when it ends. Tapping the icon or finishing the countdown
 * dismisses this dialog and opens CommonRedPacketLoadingDialog with the packet type, a sequence
 * number, the page type and any listener. The close button appears after a configured delay. It
 * stops the countdown, shows an interstitial ad and reports back through the listener. Callers
 * must set the listener and call setStandShow before the view is created, because onViewCreated
 * reads that state once.
 */
package com.pelvivel.superpower.ui.dialog.common

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.ad.FLAdLoader
import com.`milavia`.ad.sdk.FunAdSdk
import com.pelvivel.superpower.R
import com.pelvivel.superpower.ad.view.CommonNativeAdView
import com.pelvivel.superpower.app.SuperPowerApplication
import com.pelvivel.superpower.common.core.base.BaseCommonDialog
import com.pelvivel.superpower.databinding.DialogCommonRedPacketOpenBinding
import com.pelvivel.superpower.utils.HeartBeatAnimatorUtils
import com.luck.arrive.walkon.AdInfo
import com.luck.arrive.walkon.AdListenerAdapter
import com.luck.arrive.walkon.Analytics
import com.luck.arrive.walkon.SessionStore
import com.luck.arrive.walkon.ConfigHolder
import com.luck.arrive.walkon.DateHelper
import com.luck.arrive.walkon.MessageHelper
import com.luck.arrive.walkon.NativeAdViewBinder
import com.luck.arrive.walkon.PolicyRegistry
import com.luck.arrive.walkon.RaffleDialogController
import com.luck.arrive.walkon.RaffleRepository
import com.luck.arrive.walkon.RedPacketListener
import com.luck.arrive.walkon.ResourceHelper
import com.luck.arrive.walkon.SequenceHelper
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.StringFormatter
import com.luck.arrive.walkon.TriFunction
import com.luck.arrive.walkon.setVisible
import java.lang.ref.WeakReference

class CommonRedPacketOpenDialog : BaseCommonDialog<DialogCommonRedPacketOpenBinding>() {

    /**
     * Bundle.getInt returns 0 for a missing key, so the ads-loaded fallback applies only when no
     * arguments bundle was set at all.
     */
    private val redPkgType: Int by lazy {
        arguments?.getInt(StringDecoder.decode(""))
            ?: (if (SessionStore.isAdsLoaded) 1 else 0)
    }
    private val pageType: String by lazy {
        arguments?.getString(StringDecoder.decode("")) ?: ""
    }
    private var listener: RedPacketListener? = null
    /**
     * Both the open and the close paths cancel and clear this timer before dismissing, so onFinish
     * cannot open the packet a second time.
     */
    private var countDownTimer: CountDownTimer? = null
    private var mProgressAnim: ValueAnimator? = null
    /**
     * Written by setStandShow and read only in onViewCreated, so a later call has no effect on the
     * countdown already started.
     */
    private var isStandShow: Boolean = false
    private var standShowDelayTime: Int = 0
    private var soundPlayer: RaffleRepository? = null

    companion object {
        /** 根据红包类型和页面类型创建对话框实例 */
        fun newInstance(redPkgType: Int, pageType: String): CommonRedPacketOpenDialog {
            // The arguments are stored in a Bundle so they survive fragment recreation, and the
            // lazy properties read them back.
            val dialog = CommonRedPacketOpenDialog()
            dialog.arguments = bundleOf(
                StringDecoder.decode("") to redPkgType,
                StringDecoder.decode("") to pageType
            )
            return dialog
        }
    }

    override fun getViewBinding(): TriFunction<LayoutInflater, ViewGroup?, Boolean, DialogCommonRedPacketOpenBinding> =
        { inflater, container, attachToParent ->
            DialogCommonRedPacketOpenBinding.inflate(inflater, container, attachToParent)
        }

    override fun onDestroy() {
        super.onDestroy()
        soundPlayer?.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvLeftText.text = StringDecoder.decode("")

        // The player is released in onDestroy, which pairs with this creation in onViewCreated.
        soundPlayer = RaffleRepository(SuperPowerApplication.instance)
        soundPlayer?.play(R.raw.fl_open_red_pag)

        this.dialog?.apply {
            // 禁止返回键取消
            setCancelable(false)
            setOnCancelListener {
            }
        }

        // 埋点：展示
        Analytics.reportShow(pageType + StringDecoder.decode(""))

        // 开始心跳动画
        HeartBeatAnimatorUtils(viewLifecycleOwner.lifecycle).start(binding.ivOpen)

        // 点击红包图标 -> 打开红包
        binding.ivOpen.setOnClickListener {
            Analytics.reportClick(pageType + StringDecoder.decode(""))
            openRedPkg()
        }

        // 关闭按钮按配置延迟显示
        val config = PolicyRegistry.getPolicy(ConfigHolder.Keys.RED_PKG_RISK)
        if (config.cancelEnabled) {
            // The close button stays hidden until this runs; for example, cancelDelaySeconds of 3
            // posts the reveal 3000 ms later.
            binding.ivCancel.postDelayed(object : Runnable {
                override fun run() {
                    binding.ivCancel.setVisible(true)
                }
            }, config.cancelDelaySeconds * 1000L)
        }

        // True when the stored time is on today's date. The stored time is overwritten with now at
        // the end of this method, so the first show of a day sees false and later shows on that
        // day see true.
        val isFirst = DateHelper.isSameDay(
            SessionStore.nextRefreshTime,
            System.currentTimeMillis()
        )
        // 倒计时秒数：驻站红包优先使用指定时间，否则按是否同一天取配置
        val countDownTime: Long = if (isStandShow && standShowDelayTime > 0) {
            standShowDelayTime.toLong()
        } else if (!isFirst) {
            config.firstCountDownSeconds
        } else {
            config.countDownSeconds
        }
        // Even when the config disables the countdown, a timer still runs on the day's first show
        // if firstCountDownSeconds is positive; otherwise the text is hidden and the packet waits
        // for a tap.
        if (!config.countDownEnabled) {
            if (!isFirst && config.firstCountDownSeconds > 0) {
                binding.ivCountDown.text = getString(R.string.fl_red_pkg_count_down, countDownTime)
                binding.ivCountDown.visibility = View.VISIBLE
                countDownTimer = RedPacketCountDownTimer(
                    countDownTime * 1000L,
                    1000L,
                    this
                )
                countDownTimer?.start()
            } else {
                binding.ivCountDown.visibility = View.GONE
            }
        } else {
            binding.ivCountDown.text = getString(R.string.fl_red_pkg_count_down, countDownTime)
            binding.ivCountDown.visibility = View.VISIBLE
            countDownTimer = RedPacketCountDownTimer(
                countDownTime * 1000L,
                1000L,
                this
            )
            countDownTimer?.start()
        }
        binding.ivCancel.setOnClickListener {
            Analytics.reportClick(pageType + StringDecoder.decode(""))
            // The timer is cancelled before dismiss so a pending onFinish cannot open the packet
            // after the user closed it.
            countDownTimer?.cancel()
            countDownTimer = null
            // The interstitial is requested while the fragment is still attached, since the call
            // passes the current activity; the listener hears onAdClosed when the ad either closes
            // or fails.
            showInterstitialAd()
            dismiss()
            // The login prompt appears only when no caller supplied a listener.
            if (listener == null && context != null && MessageHelper.isLoginRequired()) {
                MessageHelper.showLogin(context as FragmentActivity, null)
            }
            listener?.onCancel()
        }
        showNativeAd()
        setProgress()
        // This must come after the isFirst check above, or every show would be treated as a repeat
        // on the same day.
        SessionStore.nextRefreshTime = System.currentTimeMillis()
    }

    /**
     * 开启红包，关闭当前窗及取消倒计时
     */
    private fun openRedPkg() {
        countDownTimer?.cancel()
        countDownTimer = null
        dismiss()
        // If the fragment is already detached, this dialog is still dismissed but no loading
        // dialog follows.
        activity?.let { activity ->
            val dialog = CommonRedPacketLoadingDialog.newInstance(
                redPkgType,
                SequenceHelper.next(0),
                pageType
            )
            listener?.let { dialog.setCommonRedPkgListener(it) }
            // The current time as the tag keeps each transaction's tag distinct from earlier
            // shows.
            dialog.show(activity.supportFragmentManager, System.currentTimeMillis().toString())
        }
    }

    /**
     * 设置进度条
     */
    private fun setProgress() {
        val totalProgress = RaffleDialogController.getAwardAmount()
        val currentProgress = RaffleDialogController.getRemainingChances()
        // 设置进度条100为最大值
        binding.progressWithdrawal03Task.max = 100
        // 计算进度条百分比
        val percent = ((currentProgress / totalProgress.toFloat()) * 100).toInt()
        // 设置文本显示
        binding.tvWithdraw03TaskProgress.text = "$currentProgress/$totalProgress"
        // The animator runs from 0 to 100 and scales by percent. For example, 3 of 10 gives
        // percent 30, and an animated value of 50 sets progress to 15. If the total is 0, the
        // float division gives NaN for 0/0, which toInt turns into 0.
        val valueAnim = ValueAnimator.ofInt(0, 100)
        // 动画监听
        valueAnim.addUpdateListener { animation ->
            // 获取当前动画进行的百分比
            val valueAnim: Int = animation.animatedValue as Int
            binding.progressWithdrawal03Task.progress = (valueAnim.toFloat() / 100 * percent).toInt()
        }
        valueAnim.duration = 1000
        // 设置加速器
        valueAnim.interpolator = AccelerateInterpolator()
        // 动画监听
        valueAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // This pins the final value to exactly percent, so truncation during the updates
                // cannot leave the bar one step short.
                binding.progressWithdrawal03Task.progress = percent

            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })

        // The animator is kept so dismissAllowingStateLoss can cancel it.
        mProgressAnim = valueAnim
        mProgressAnim?.start()
    }

    /**
     * 显示插屏广告
     */
    private fun showInterstitialAd() {
        // Both onAdClosed and onAdFailed notify the listener, so the caller hears back whether or
        // not the ad was shown.
        FLAdLoader.showInterstitial(activity, "$pageType${StringDecoder.decode("")}", object : AdListenerAdapter() {
            override fun onAdShown() {
                super.onAdShown()
            }

            override fun onAdClosed() {
                super.onAdClosed()
                listener?.onAdClosed()
            }

            override fun onAdFailed(adInfo: AdInfo?) {
                super.onAdFailed(adInfo)
                listener?.onAdClosed()
            }

            override fun onAdClicked() {
                super.onAdClicked()
            }

            override fun onAdLoaded(adInfo: AdInfo?) {
                super.onAdLoaded(adInfo)
            }
        })
    }

    /**
     * 展示原生广告
     */
    private fun showNativeAd() {
        // The builder is configured once here and then used by whichever branch below shows the
        // ad.
        val buildBean = FLAdLoader.Builder(context).run {
            setDimension(ResourceHelper.getDimension(R.dimen.fl_16dp).toFloat())
            setSid(StringDecoder.decode(""))
            setType(3)
            setScene("$pageType${StringDecoder.decode("")}")
            build()
        }
        // When an ad is already ready, the container is made visible at once and the ad is shown
        // without loading.
        if (FunAdSdk.getAdFactory().isAdReady(StringDecoder.decode(""))) {
            binding.adContainer.setVisible(true)
            buildBean.setAdListener(NativeAdListener())
            activity?.let { act ->
                buildBean.show(
                    act,
                    binding.adContainer,
                    NativeAdViewBinder(
                        CommonNativeAdView(act)
                    )
                )
            }
        } else {
            buildBean.setAdListener(object : AdListenerAdapter() {
                override fun onAdShown() {
                    super.onAdShown()
                }

                override fun onAdReady(ready: Boolean) {
                    super.onAdReady(ready)
                    // The container is revealed on this callback whatever the ready flag says;
                    // until then it stays hidden.
                    binding.adContainer.setVisible(true)
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                }
            })
            activity?.let { act ->
                buildBean.loadAndShow(
                    act,
                    binding.adContainer,
                    NativeAdViewBinder(
                        CommonNativeAdView(act)
                    )
                )
            }
        }
    }

    /**
     * 设置红包翻开监听
     */
    fun setCommonRedPkgListener(listener: RedPacketListener) {
        this.listener = listener
    }

    /**
     * 设置是否是驻站红包显示
     * @param isFromHomeStand true: 驻站红包，false: 非驻站红包
     * @param delayTime : 倒计时时间
     */
    fun setStandShow(isFromHomeStand: Boolean, delayTime: Int) {
        this.isStandShow = isFromHomeStand
        this.standShowDelayTime = delayTime
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        // The animator is cancelled after the dismissal so that its update listener stops writing
        // to the binding.
        mProgressAnim?.cancel()
    }

    /**
     * 红包倒计时对象
     */
    class RedPacketCountDownTimer(
        millisInFuture: Long,
        countDownInterval: Long,
        dialog: CommonRedPacketOpenDialog
    ) : CountDownTimer(millisInFuture, countDownInterval) {

        /**
         * A weak reference keeps the running timer from holding a dismissed dialog in memory; each
         * callback does nothing once the dialog is collected.
         */
        private val dialogRef = WeakReference(dialog)

        @SuppressLint("StringFormatInvalid")
        override fun onTick(millisUntilFinished: Long) {
            // 倒计时进行时
            dialogRef.get()?.let {
                // Adding 1 after integer division rounds the display up. For example, 4300 ms left
                // shows 5 and 800 ms left shows 1, so 0 never appears before onFinish.
                val countTime = (millisUntilFinished / 1000).toInt() + 1;
                it.binding.ivCountDown.text =
                    StringFormatter.getString(R.string.fl_red_pkg_count_down, countTime)
            }
        }

        override fun onFinish() {
            // 倒计时结束的时候
            dialogRef.get()?.let {
                // The isVisible check stops a dialog that is hidden or dismissed from opening the
                // packet.
                if (it.isVisible) {
                    it.openRedPkg()
                    Analytics.reportClick(it.pageType + StringDecoder.decode(""))
                }
            }
        }
    }

    /**
     * 广告监听
     */
    class NativeAdListener : AdListenerAdapter() {
        /**
         * These overrides only defer to the adapter, so the native ad's show and click events have
         * no handling in this class.
         */
        override fun onAdShown() {
            super.onAdShown()
        }

        override fun onAdClicked() {
            super.onAdClicked()
        }
    }

}
