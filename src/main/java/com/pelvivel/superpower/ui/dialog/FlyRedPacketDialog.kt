/*
 * Shows a non-cancellable dialog that plays a red-packet fly animation and reports progress over
 * EventBus. onCreate notifies the listener and snapshots the current red-packet number, its text
 * and the cash text. onViewCreated posts ShowDialogEvent, anchors the animation on ivRedPacket and
 * starts it. When the animation ends, AnimEndRunnable runs one second later and may post
 * RedPkgUpdateEvent. The subscribed handlers react: RedPacketFlyAnimEndEvent dismisses the dialog,
 * and RedPkgUpdateEvent refreshes the top-bar values, choosing between live config values and the
 * creation-time snapshot.
 */
package com.pelvivel.superpower.ui.dialog

import org.greenrobot.eventbus.EventBus
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.pelvivel.superpower.R
import com.pelvivel.superpower.app.SuperPowerApplication
import com.pelvivel.superpower.common.core.base.BaseCommonDialog
import com.pelvivel.superpower.common.core.base.annotation.BindEventBus
import com.pelvivel.superpower.databinding.DialogFlyRedPkgBinding
import com.pelvivel.superpower.ui.SharkActivity
import com.luck.arrive.walkon.AppConfigStore
import com.luck.arrive.walkon.SessionStore
import com.luck.arrive.walkon.FreshUiEvent
import com.luck.arrive.walkon.RedPacketFlyAnimEndEvent
import com.luck.arrive.walkon.RedPacketListener
import com.luck.arrive.walkon.RedPkgType
import com.luck.arrive.walkon.RedPkgUpdateEvent
import com.luck.arrive.walkon.ShowDialogEvent
import com.luck.arrive.walkon.StatusBarUtils
import com.luck.arrive.walkon.StringDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.atomic.AtomicBoolean

@BindEventBus
class FlyRedPacketDialog : BaseCommonDialog<DialogFlyRedPkgBinding>()
{
    // 是否奖励成功
    var isRewardSuccess = false
    /**
     * Assigned through setCommonRedPkgListener; it must be set before onCreate, or the onComplete
     * call made there is lost.
     */
    private var listener: RedPacketListener? = null
    /**
     * Assigned in onViewCreated just before startRedPacketFlyAnim reads it; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var animFlyAnchor: View
    private var secondCashNumber: Long = 0L
    private var showAdIndex: Int = 0

    // 临时变量
    var tempRedNumber = 0L
    private var tempCash = ""
    var tempRedNumberString = ""

    /**
     * Evaluated once, on first use. The risk flag forces RED_PKG; otherwise the argument code goes
     * through fromCode. If there are no arguments, or fromCode yields null, the type falls back to
     * RED_PKG.
     */
    private val redPkgType by lazy {
        if (SessionStore.isRedPkgRisk()) {
            RedPkgType.RED_PKG
        } else {
            arguments?.getInt(StringDecoder.decode(""))?.toInt()?.let { RedPkgType.fromCode(it) }
                ?: RedPkgType.RED_PKG
        }
    }
    private val pageType by lazy { arguments?.getString(StringDecoder.decode("")).orEmpty() }
    /**
     * Bundle.getLong returns 0 for a missing key, and the elvis operator covers a null arguments
     * bundle, so both cases give 0.
     */
    private val redPkgNumber: Long by lazy { arguments?.getLong(StringDecoder.decode("")) ?: 0L}
    private val cashNumber by lazy { arguments?.getLong(StringDecoder.decode("")) ?: 0L}

    private val hasLoadDoubleRewardFinished = AtomicBoolean(true)
    /**
     * Flipped by getAndSet in onResume, so the delayed check there is scheduled only on the first
     * resume.
     */
    private val hasShowInsAd = AtomicBoolean(false)

    companion object {}

    override fun getViewBinding(): (LayoutInflater, ViewGroup?, Boolean) -> DialogFlyRedPkgBinding =
        DialogFlyRedPkgBinding::inflate

    /**
     * Always posts FreshUiEvent; RedPkgUpdateEvent is posted only for the RED_PKG type, and this
     * dialog's own onRedPkgUpdateEvent also subscribes to it.
     */
    private fun freshUI() {
        EventBus.getDefault().post(FreshUiEvent())
        if (redPkgType == RedPkgType.RED_PKG) {
            EventBus.getDefault().post(RedPkgUpdateEvent())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listener?.onComplete()
        // These snapshots hold the values from before any reward change; setTopBarRedPackets uses
        // them when isAnim is false.
        tempCash = AppConfigStore.get().getCashText()
        tempRedNumber = AppConfigStore.get().getRedNumber().toLong()
        tempRedNumberString = AppConfigStore.get().getRedNumberText()

        // Under risk, and only for one page type, the remembered choice in SessionStore is
        // cleared.
        if (SessionStore.isRedPkgRisk() && pageType == StringDecoder.decode("")) {
            SessionStore.rememberChoice = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRedPacketFlyAnimEndEvent(event: RedPacketFlyAnimEndEvent) {
        StringDecoder.decode("")

        // 红包飞完之后直接进 ins 广告
        showAdDismiss(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRedPkgUpdateEvent(event: RedPkgUpdateEvent){
        StringDecoder.decode("")
        // 无论动画是否执行完毕，都应该在红包数值发生改变时更新 UI
        if (!SessionStore.isAdsLoaded) {
            setTopBarRedPackets(true)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!hasShowInsAd.getAndSet(true)) {
            binding.root.postDelayed({
                if (StringDecoder.decode("") == pageType) {
                }
            }, 1000)
        }

    }

    private fun setTopBarRedPackets(
        isAnim: Boolean
    ) {
        // Returns without launching anything if the dialog is detached from its activity.
        val activity = activity ?: return
        lifecycleScope.launch {
            var first = if (isAnim) AppConfigStore.get().getRedNumber().toString() else tempRedNumber.toString()
            if (activity is SharkActivity) {
                // 等待页面回到前台
                withContext(Dispatchers.Main) {
                    // Polls every 10 ms on the main thread until the activity is RESUMED;
                    // lifecycleScope cancels the loop if the dialog is destroyed first.
                    while (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        delay(10)
                    }
                }
                // In SharkActivity, defaultLevel 0 selects the formatted text; any other level
                // selects the plain number. For example, with isAnim false and level 2, first
                // becomes tempRedNumber.toString().
                first = if (SessionStore.defaultLevel == 0) {
                    if (isAnim) AppConfigStore.get().getRedNumberText() else tempRedNumberString
                } else {
                    if (isAnim) AppConfigStore.get().getRedNumber().toString() else tempRedNumber.toString()
                }
            }
            val second = if (isAnim) AppConfigStore.get().getRedNumberText() else tempRedNumberString
            val text =
                StringDecoder.decode("") + first + StringDecoder.decode("") + second
        }
    }

    private fun showInterstitialAd() {
        when (pageType) {
            StringDecoder.decode("") -> {
            }
        }
    }

    /**
     * Holds a strong reference to the dialog until the posted run happens, one second after the
     * animation ends.
     */
    class AnimEndRunnable(private val dialog: FlyRedPacketDialog) : Runnable {
        override fun run() {
            if (StringDecoder.decode("") == dialog.pageType) {
                EventBus.getDefault().post(RedPkgUpdateEvent())
            }
        }
    }

    /**
     * Runs showInterstitialAd first and then dismisses, so any page-type handling happens while
     * the dialog still exists.
     */
    private fun showAdDismiss(dialog: FlyRedPacketDialog) {
        dialog.showInterstitialAd()
        dialog.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps cannot close the dialog; it closes only through dismiss().
        dialog?.setCancelable(false)
        dialog?.setOnCancelListener { }
        EventBus.getDefault().post(ShowDialogEvent())
        StringDecoder.decode("") + redPkgType
        animFlyAnchor = binding.ivRedPacket
        startRedPacketFlyAnim()

        try {
            // The top margin becomes the status-bar height plus the view_10 dimension, for example
            // 63 px + 30 px = 93 px. Any exception leaves the layout's original margin.
            val statusBarHeight = StatusBarUtils.getStatusBarHeight(requireActivity())
            binding.tabContainer.run {
                val params = layoutParams as ConstraintLayout.LayoutParams
                params.topMargin =
                    statusBarHeight +
                            SuperPowerApplication.getInstance().resources.getDimension(R.dimen.view_10)
                        .toInt()
                layoutParams = params
            }
        } catch (e: Exception) {
        }
        showNativeAd()
    }

    private fun startRedPacketFlyAnim() {
        binding.redPacketFly.run {
            // The !! throws if the drawable cannot be resolved.
            val redPkgJumpDrawable = ContextCompat.getDrawable(context, R.drawable.big_red_packet)
            // 设置红包图片
            setDrawable(redPkgJumpDrawable!!)

            // 设置锚点
            setAnchor(animFlyAnchor)

            // 设置动画结束的回调
            setAnimEndCallback {
                binding.redPacketFly.postDelayed(AnimEndRunnable(this@FlyRedPacketDialog), 1000)
            }

            // 开始红包雨动画
            startAnim()
        }
    }

    fun setCommonRedPkgListener(listener: RedPacketListener) {
        this.listener = listener
    }


    private fun showNativeAd() {
    }
}
