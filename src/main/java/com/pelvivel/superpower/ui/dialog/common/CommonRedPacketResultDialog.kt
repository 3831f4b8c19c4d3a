/*
 * Shows a cash red-packet result and walks the user through collecting it. The dialog reads the
 * packet type, cash amount and page type from its arguments, runs a loading bar, and then shows
 * either an "open again" button that plays a rewarded ad to add cash, or a collect button.
 * Collecting posts a RedPacketFlyEvent, which onRedPacketFlyAnimEndEvent in this same class
 * handles: it flies the packet into the top bar and then picks one follow-up dialog, guide or
 * interstitial before dismissing. The button's tag holds its current string resource, and that tag
 * decides what a click does. amount, doubleTimes, cashDoubleTimes and videoCount are shared by the
 * click, ad and animation code; initView sets videoCount before any progress animation reads it.
 */
package com.pelvivel.superpower.ui.dialog.common

import org.greenrobot.eventbus.EventBus
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.ad.FLAdLoader
import com.`milavia`.ad.sdk.FunAdSdk
import com.pelvivel.superpower.R
import com.pelvivel.superpower.ad.view.CommonNativeAdView
import com.pelvivel.superpower.app.SuperPowerApplication
import com.pelvivel.superpower.common.core.base.BaseCommonDialog
import com.pelvivel.superpower.common.core.base.annotation.BindEventBus
import com.pelvivel.superpower.databinding.DialogCommonRedPkgResultBinding
import com.pelvivel.superpower.ui.SharkActivity
import com.pelvivel.superpower.ui.dialog.OpenNotificationDialog
import com.pelvivel.superpower.ui.dialog.adbox.AdBoxWithdrawDialog
import com.pelvivel.superpower.ui.dialog.train.RaffleDialog
import com.pelvivel.superpower.ui.main.MainActivity
import com.pelvivel.superpower.utils.HeartBeatAnimatorUtils
import com.luck.arrive.walkon.ConfigHolder
import com.luck.arrive.walkon.AdAdapter
import com.luck.arrive.walkon.AdError
import com.luck.arrive.walkon.AdInfo
import com.luck.arrive.walkon.AdListener
import com.luck.arrive.walkon.AdLoader
import com.luck.arrive.walkon.AdViewWrapper
import com.luck.arrive.walkon.AnimationListenerAdapter
import com.luck.arrive.walkon.Analytics
import com.luck.arrive.walkon.AppConfigStore
import com.luck.arrive.walkon.CashChangeEvent
import com.luck.arrive.walkon.DialogShowEvent
import com.luck.arrive.walkon.DimenUtils
import com.luck.arrive.walkon.NotificationHelper
import com.luck.arrive.walkon.PageTypeUtil
import com.luck.arrive.walkon.PolicyRegistry
import com.luck.arrive.walkon.RaffleDialogController
import com.luck.arrive.walkon.RaffleRepository
import com.luck.arrive.walkon.RedPacketFlyEvent
import com.luck.arrive.walkon.RedPacketListener
import com.luck.arrive.walkon.RedPacketRefreshEvent
import com.luck.arrive.walkon.ResourceHelper
import com.luck.arrive.walkon.SessionStore
import com.luck.arrive.walkon.StatusBarUtils
import com.luck.arrive.walkon.TaskGuide
import com.luck.arrive.walkon.WidgetHelper
import com.luck.arrive.walkon.WithdrawGuide
import com.luck.arrive.walkon.Xv
import com.luck.arrive.walkon.gone
import com.luck.arrive.walkon.hide
import com.luck.arrive.walkon.playAnimation
import com.luck.arrive.walkon.show
import com.luck.arrive.walkon.showToast
import com.luck.arrive.walkon.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 通用零钱红包弹窗
 */
@BindEventBus
class CommonRedPacketResultDialog : BaseCommonDialog<DialogCommonRedPkgResultBinding>() {

    private var tempCash: String = ""
    /**
     * Read lazily from the arguments that newInstance writes, so the arguments must be set before
     * first access. Falls back to 0 when there are no arguments.
     */
    private val redPkgType: Int by lazy {
        arguments?.getInt(Xv.a("")) ?: 0
    }

    /**
     * Empty when absent. It prefixes the analytics and ad scene strings, and
     * PageTypeUtil.isCashPage plus the Xv.a comparisons use it to choose branches in onCreate,
     * showTopProgress, goWithdrawal and the fly-end handler.
     */
    internal val pageType: String by lazy {
        arguments?.getString(Xv.a("")) ?: ""
    }

    //可翻倍次数的上限
    var cashDoubleTimes = 1

    /**
     * Cash value of this packet, 0f when absent. When it is 0, initView always picks the normal
     * collect text, whatever the raffle counts are.
     */
    private val redPkgNumber: Float by lazy {
        arguments?.getFloat(Xv.a("")) ?: 0f
    }
    /**
     * Main button text resource. It is also copied into the button's tag, and the click handler
     * and animation end listeners compare against that tag, not against this field.
     */
    var resource = R.string.common_click_tip_normal

    /**
     * Number of progress nodes in use, from 0 to 3. initView overwrites it with
     * getProgressVideoCountState before refreshViews starts any animation. checkChangeDotState and
     * getCurrentDotProgress both switch on it.
     */
    private var videoCount: Int = 3
    /**
     * Running cash total on display. initView seeds it with redPkgNumber, and each granted reward
     * adds data.amount / 100f; for example, 0.3 plus a reward of 50 gives 0.8.
     */
    var amount = 0f
    /**
     * Count of "open again" clicks. The click handler increments it before the reward ad loads, it
     * is compared with cashDoubleTimes to stop offering more, and it is appended to analytics and
     * ad scene names.
     */
    var doubleTimes = 0
    /**
     * Created in onCreate and released in onDestroy. Every use goes through ?., so a call before
     * onCreate does nothing.
     */
    private var soundPlayer: RaffleRepository? = null
    /**
     * Set through setCurrentIsWithdrawal. When true, goWithdrawal does not open
     * AdBoxWithdrawDialog. The value is also passed on to WithdrawGuide.show.
     */
    private var isFromWithdrawalPage: Boolean = false
    /**
     * Optional callback set by setCommonRedPkgListener. It gets onComplete in onCreate, onDismiss
     * on dismissal and onClose from goWithdrawal on task pages, and it is handed to
     * WithdrawGuide.show.
     */
    private var listener: RedPacketListener? = null
    /**
     * Counts 0 to 100 over one second and drives the task progress bar in showTaskProgressAnim.
     * Each frame scales that count by the target from getCurrentDotProgress.
     */
    private val process03TaskAnimator: ValueAnimator by lazy {
        ValueAnimator.ofInt(0, 100).apply { duration = 1000 }
    }

    /**
     * Counts 0 to 100 over 1.5 seconds for the loading bar that hides the buttons until it ends.
     */
    private val processAnimator: ValueAnimator by lazy {
        ValueAnimator.ofInt(0, 100).apply { duration = 1500 }
    }

    /**
     * Runs only in the cash-page or game-question branch at the end of the fly animation, right
     * after dismiss.
     */
    private var mRedPacketResultCloseCallback : (() -> Unit)? = null
    /**
     * Calling it with no argument clears the callback.
     */
    fun setRedPacketResultCloseCallback(callback: (() -> Unit)? = null) {
        mRedPacketResultCloseCallback = callback
    }
    private var animFlyAnchor: Pair<View, View>? = null

    companion object {
        /**
         * The three PROGRESS_STATE values are points on the 0 to 100 bar at which
         * checkChangeDotState swaps node 1, node 2 and node 3 images, and they are also the
         * targets getCurrentDotProgress returns for 1, 2 and 3 remaining chances.
         */
        private const val PROGRESS_MAX = 100
        private const val PROGRESS_STATE_1 = 18
        private const val PROGRESS_STATE_2 = 35
        private const val PROGRESS_STATE_3 = 56

        /**
         * Each value goes under a key from Xv.a. The lazy properties read them back with matching
         * Xv.a calls, so any key change has to be made in both places.
         */
        fun newInstance(pkgType: Int, pkgCash: Float, pageType: String): CommonRedPacketResultDialog {
            val dialog = CommonRedPacketResultDialog()
            dialog.arguments = bundleOf(
                Xv.a("") to pkgType,
                Xv.a("") to pkgCash,
                Xv.a("") to pageType
            )
            return dialog
        }
    }


    /**
     * Does nothing for a null reward, so adClose and its refreshViews are skipped too. Otherwise
     * it adds data.amount / 100f to amount; for example, 1.0 plus 150 gives 2.5. It then redraws
     * the number and passes on to adClose.
     */
    private fun adRewardSuccess(data: AdError?) {
        data?.let {
            binding.redPacketNum.setTextFormat(Xv.a(""))
            binding.tvUnit.setText(Xv.a(""))
            amount = amount + data.amount / 100f
            binding.redPacketNum.setContent(amount.toString())
            adClose(data)
        }
    }

    private fun adClose(data: AdError?) {
        data?.let {
            // Both branches play the same sound and differ only in the tip text. The limit text
            // shows when the reward was zero or doubleTimes has reached cashDoubleTimes; with the
            // default limit of 1, the first double already reaches it.
            if (it.amount == 0L || doubleTimes >= cashDoubleTimes) {
                soundPlayer?.play(R.raw.coin_fall)
                binding.tvDoubleTips.setText(R.string.cash_double_times_limit)
            } else {
                soundPlayer?.play(R.raw.coin_fall)
                binding.tvDoubleTips.setText(R.string.cash_double_times)
            }
        }
        // Restarts the loading bar even when data is null. Its end listener then rebuilds the
        // buttons through showTopProgress.
        refreshViews(2)
    }

    /**
     * Only shows a toast. The click handler has already raised doubleTimes and started the loading
     * bar, and the buttons come back when that bar ends.
     */
    private fun adRewardFail() {
        activity?.let { activity ->
            activity.showToast(R.string.cash_double_failed)
        }
    }

    /**
     * 获取任务进度的视频数量
     *
     * @return 显示出来的视频节点数量
     */
    private fun getProgressVideoCountState(): Int {
        val videoState: Int
        // The award amount sets how many nodes remain, and the hidden ones are the
        // lowest-numbered, so the kept nodes end at node 3. An award of 1 gives 0 nodes, 2 gives 1
        // (node 3), 3 gives 2 (nodes 2 and 3), and any other value gives 3. Only the default
        // branch calls show().
        when (RaffleDialogController.getAwardAmount()) {
            1 -> {
                videoState = 0

                var viewList = arrayOf<View>(binding.ivState1, binding.ivState2, binding.ivState3, binding.tvVideo1, binding.tvVideo2, binding.tvVideo3)
                for (view in viewList) {
                    view.hide()
                }
            }

            2 -> {
                videoState = 1
                var viewList = arrayOf<View>(binding.ivState1, binding.ivState2, binding.tvVideo1, binding.tvVideo2)
                for (view in viewList) {
                    view.hide()
                }
                binding.tvVideo3.text = Xv.a("")
            }

            3 -> {
                videoState = 2
                var rlList = arrayOf<View>(binding.ivState1, binding.tvVideo1)
                for (view in rlList) {
                    view.hide()
                }
                binding.tvVideo2.text = Xv.a("")
                binding.tvVideo3.text = Xv.a("")
            }

            else -> {
                videoState = 3
                val rlArray = arrayOf<View>(
                    binding.ivState1, binding.ivState2, binding.ivState3,
                    binding.tvVideo1, binding.tvVideo2, binding.tvVideo3
                )
                for (view in rlArray) {
                    view.show()
                }
            }
        }
        return videoState
    }

    /**
     * The base dialog inflates the layout with this function reference.
     */
    override fun getViewBinding(): (LayoutInflater, ViewGroup?, Boolean) -> DialogCommonRedPkgResultBinding {
        return DialogCommonRedPkgResultBinding::inflate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        soundPlayer = RaffleRepository(SuperPowerApplication.get())
        // Skips the coin sound for one page type. The count reported just below is still 0 here,
        // because doubleTimes has not been raised yet.
        if (Xv.a("") != pageType) {
            soundPlayer?.play(R.raw.coin_fall)
        }
        Analytics.reportShow(pageType + Xv.a("") + doubleTimes)
        // The listener must be set before the dialog is created to receive onComplete.
        listener?.onComplete()
        tempCash = AppConfigStore.getInstance().getLastCash()
        Xv.a("") + tempCash
        val policy = PolicyRegistry.getPolicy(ConfigHolder.Keys.CHAONENG_CONFIG)
        // For one page type cashDoubleTimes stays at 1. Every other page takes its limit from the
        // CHAONENG_CONFIG policy.
        if (pageType != Xv.a("")) {
            cashDoubleTimes = policy.cashDoubleTimesLimit
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the sound player that onCreate made. Later play calls become no-ops only if
        // soundPlayer is null, and it is not nulled here.
        soundPlayer?.release()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With cancel turned off, back and outside taps do not close the dialog. It closes only
        // through the dismiss calls in this class.
        dialog?.setCancelable(false)
        dialog?.setOnCancelListener { }
        // Pushes the top bar below the status bar by adding the dialog_top_bar_margin dimension.
        // Any exception, such as layout params of another type, is swallowed and the layout margin
        // stays as it is.
        try {
            val statusBarHeight = StatusBarUtils.getStatusBarHeight(requireActivity())
            val topRedPkgLayout = binding.topRedPkgLayout
            val params = topRedPkgLayout.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = statusBarHeight + SuperPowerApplication.get().resources.getDimension(R.dimen.dialog_top_bar_margin).toInt()
            topRedPkgLayout.layoutParams = params
        } catch (e: Exception) {

        }
        EventBus.getDefault().post(DialogShowEvent())
        // initView must run first: it sets videoCount and the button tag, and the loading
        // animation it starts reads both.
        initView()
        initEvent()
        initIncludeVisible()
        showNativeAd()
    }

    private fun initView() {
        Xv.a("") + redPkgType
        val remainingChances: Int = RaffleDialogController.getRemainingChances()
        val awardAmount: Int = RaffleDialogController.getAwardAmount()
        // "Open more" is offered only when the packet has cash and the raffle is not complete. For
        // example, 0.5 cash with 1 of 3 remaining gives more_open, while 0 cash or 3 of 3 gives
        // normal.
        resource = if ((redPkgNumber != 0f && awardAmount != remainingChances)) {
            R.string.common_click_tip_more_open
        } else {
            R.string.common_click_tip_normal
        }
        binding.getRedPacket.setText(resource)
        // The tag is what the click handler and the animation end listeners test.
        binding.getRedPacket.tag = resource
        val content = Xv.a("") + redPkgNumber + " "
        binding.javaClass.simpleName
        // Bound to the view lifecycle, so the pulse stops with the view.
        HeartBeatAnimatorUtils(viewLifecycleOwner.lifecycle)
            .start(binding.getRedPacket)

        // Has to run before refreshViews, because the progress animation started from there reads
        // videoCount.
        videoCount = getProgressVideoCountState()

        binding.progressCashNumber.text = Xv.a("")
        binding.tvWithdraw.text = Xv.a("")

        refreshViews(2)

        // amount starts at 0, so after this line it equals the packet value unless a reward was
        // added earlier.
        amount += redPkgNumber

        binding.tvUnit.text = ResourceHelper.text(R.string.red_packet_unit)
        binding.redPacketNum.setTextFormat(Xv.a(""))
        binding.redPacketNum.setContent(amount.toString())
    }

    /**
     * 设置红包金额
     *
     * @param isFinal true 时同时传入零钱总额，false 时只显示未计入本次红包的金额
     */
    private fun setRedPkgNum(isFinal: Boolean) {
        // Parses the shown number, using 0 when it is not a float. It subtracts that value times
        // 10000 from SessionStore.maxAdWaitTime and divides by 10000, which gives the balance
        // before this packet. For example, 25000 with "0.5" gives 20000 / 10000. In the final case
        // it sets a from/to pair so the display moves to the full total. Any exception leaves the
        // old text.
        try {
            val decimal =
                binding.redPacketNum.text.toString().toFloatOrNull()
            val cash = ResourceHelper.formatDivide(((SessionStore.maxAdWaitTime - ((decimal ?: 0f) * 10000)).toLong()), 10000)
            if (isFinal) {
                //取零钱总数赋值
                binding.tvRedPacketsCash.setContent(cash, ResourceHelper.formatDivide(SessionStore.maxAdWaitTime, 10000))
            } else {
                binding.tvRedPacketsCash.text = cash
            }
        } catch (e: Exception) {

        }
    }

    private fun initEvent() {
        // Cancel collects the packet with fly type 2, which later picks the matching interstitial
        // scene.
        binding.ivCancel.setOnClickListener { v: View? ->
            Analytics.reportClick(
                pageType,
                pageType + Xv.a("") + (doubleTimes + 1),
                Xv.a("")
            )
            startRedPacketFlyAnim(2)
            freshUI()
        }
        binding.getRedPacket.setOnClickListener { v: View? ->
            val tagObj = binding.getRedPacket.tag as Int
            Analytics.reportClick(
                pageType,
                pageType + Xv.a("") + (doubleTimes + 1),
                Xv.a("")
            )
            // On the more_open tag, the count is raised first so the rewarded ad and later checks
            // see the new value. The loading bar (type 1) hides the buttons while the ad loads.
            if (tagObj == R.string.common_click_tip_more_open) {
                //再开
                doubleTimes = doubleTimes + 1
                refreshViews(1)
                getDoubleCash()
            } else {
                // Fly type 1 marks collection through the main button.
                startRedPacketFlyAnim(1)
                Analytics.reportEvent(pageType + Xv.a("") + doubleTimes)
                freshUI()
            }
        }
    }

    private fun getDoubleCash() {
        Xv.a("")

        val hostActivity = activity;
        // Without an activity nothing loads, even though doubleTimes was already raised and the
        // loading bar started.
        if (hostActivity != null) {
            AdLoader.loadReward(hostActivity, pageType, object : AdListener() {
                override fun onLoadFailed() {
                    adRewardFail()
                }

                override fun onShowFailed() {
                    adRewardFail()
                }

                override fun onRewardGranted(data: AdError?) {
                    val isShowGameQuestionVisible =
                        if (activity is MainActivity) (activity as MainActivity).isShowGameQuestion() else false
                    val isCashPage = PageTypeUtil.isCashPage(pageType) || isShowGameQuestionVisible
                    val isOpenCash =
                        RaffleDialogController.getRemainingChances() == RaffleDialogController.getAwardAmount()
                    //是否能直接进入提现页
                    val isWithdrawalCash = (WithdrawGuide.isSwitchState()
                            && !isOpenCash
                            && !isCashPage)
                    if (isWithdrawalCash) {
                        //处理直接进入提现页面
                        if (data != null) {
                            amount += data.amount / 100f
                        }
                        WithdrawGuide.show(
                            activity,
                            amount,
                            pageType,
                            listener,
                            isFromWithdrawalPage
                        )
                        dismiss()
                    } else {
                        adRewardSuccess(data)
                    }
                }
            }, true)
        }

    }

    /**
     * Builds a bit mask starting at 1. For MainActivity it waits, polling every 10 ms, until the
     * activity is resumed, then adds 2 if the tagged fragment is resumed. For SharkActivity it
     * waits the same way and adds 2 and 4, which gives 7. The coroutine runs in this fragment's
     * lifecycleScope and ends with it.
     */
    private fun initIncludeVisible() {
        //计算宿主页面的可见状态
        val activity = activity ?: return
        lifecycleScope.launch {
            var visibleFlags: Int = 1
            if (activity is MainActivity) {
                withContext(Dispatchers.Main) {
                    while (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        delay(10)
                    }
                }
                val fragmentByTag = activity.supportFragmentManager.findFragmentByTag(Xv.a(""))
                visibleFlags =
                    visibleFlags or if (fragmentByTag != null && fragmentByTag.isResumed()) 2 else 0
            }
            if (activity is SharkActivity) {
                withContext(Dispatchers.Main) {
                    while (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        delay(10)
                    }
                }
                visibleFlags = visibleFlags or 2 or 4
            }

            Xv.a("") + visibleFlags
        }
    }

    /**
     * Takes effect only if set before goWithdrawal or the reward callback runs.
     */
    fun setCurrentIsWithdrawal(currentIsWithdrawal: Boolean) {
        isFromWithdrawalPage = currentIsWithdrawal
    }

    fun setCommonRedPkgListener(listener: RedPacketListener) {
        this.listener = listener
    }

    /**
     * Swaps node images to dialog_dot_todo as progress passes thresholds, after
     * showTaskProgressAnim has set them all to done. With three nodes, 18 switches node 1, 35
     * nodes 1 and 2, and 56 all three. With two nodes, 35 switches node 2 and 56 both. One node
     * switches node 3 at any progress.
     */
    private fun checkChangeDotState(progress: Int) {
        when (videoCount) {
            0 -> {
                // 没有进度节点
            }

            1 -> {
                val viewList = arrayOf(binding.ivState3)
                for (view in viewList) {
                    view.setImageResource(R.mipmap.dialog_dot_todo)
                }
            }

            2 -> {
                if (progress >= PROGRESS_STATE_3) {
                    val viewList = arrayOf(binding.ivState2, binding.ivState3)
                    for (view in viewList) {
                        view.setImageResource(R.mipmap.dialog_dot_todo)
                    }
                } else if (progress >= PROGRESS_STATE_2) {
                    val viewList = arrayOf(binding.ivState2)
                    for (view in viewList) {
                        view.setImageResource(R.mipmap.dialog_dot_todo)
                    }
                } else {
                    Xv.a("") + progress
                }
            }

            else -> {
                if (progress >= PROGRESS_STATE_3) {
                    val viewList = arrayOf(binding.ivState1, binding.ivState2, binding.ivState3)
                    for (view in viewList) {
                        view.setImageResource(R.mipmap.dialog_dot_todo)
                    }
                } else if (progress >= PROGRESS_STATE_2) {
                    val viewList = arrayOf(binding.ivState1, binding.ivState2)
                    for (view in viewList) {
                        view.setImageResource(R.mipmap.dialog_dot_todo)
                    }
                } else if (progress >= PROGRESS_STATE_1) {
                    val viewList = arrayOf(binding.ivState1)
                    for (view in viewList) {
                        view.setImageResource(R.mipmap.dialog_dot_todo)
                    }
                } else {
                    Xv.a("") + progress
                }
            }
        }
    }

    private fun freshUI() {
        // Only posts the refresh event; other subscribers act on it.
        EventBus.getDefault().post(RedPacketRefreshEvent())
    }

    /**
     * Maps remaining raffle chances to a target point on the bar, and unmatched cases fall through
     * to 56. With 0 nodes it gives 100 if any chance remains, else 0. One and two nodes give 0 for
     * none and 100 when remaining equals the award, and two nodes give 35 for 1. With three nodes,
     * 1 gives 18, 2 gives 35 and 3 gives 56.
     */
    private fun getCurrentDotProgress(): Int {
        when (videoCount) {
            0 -> {
                return if (RaffleDialogController.getRemainingChances() != 0) PROGRESS_MAX else 0
            }

            1 -> {
                if (RaffleDialogController.getRemainingChances() == 0) {
                    return 0
                }
                if (RaffleDialogController.getRemainingChances() == RaffleDialogController.getAwardAmount()) {
                    return PROGRESS_MAX
                }
            }

            2 -> {
                if (RaffleDialogController.getRemainingChances() == 0) {
                    return 0
                }
                if (RaffleDialogController.getRemainingChances() == RaffleDialogController.getAwardAmount()) {
                    return PROGRESS_MAX
                }
                if (RaffleDialogController.getRemainingChances() == 1) {
                    return PROGRESS_STATE_2
                }
            }

            else -> {
                Xv.a("") + RaffleDialogController.getRemainingChances()
                if (RaffleDialogController.getRemainingChances() == RaffleDialogController.getAwardAmount()) {
                    return PROGRESS_MAX
                }
                if (RaffleDialogController.getRemainingChances() == 0) {
                    return 0
                }
                if (RaffleDialogController.getRemainingChances() == 1) {
                    return PROGRESS_STATE_1
                }
                if (RaffleDialogController.getRemainingChances() == 2) {
                    return PROGRESS_STATE_2
                }
                // Above three chances the rest is spread over 60 to 100 with integer division. For
                // example, award 8 and remaining 5 gives 2*40/5+60 = 76. This branch is reached
                // only with three nodes, which means an award other than 1, 2 or 3.
                if (RaffleDialogController.getRemainingChances() != 3) {
                    // 超过三次后在剩余的进度区间内平均分配
                    return (RaffleDialogController.getRemainingChances() - 3) * 40 /
                            (RaffleDialogController.getAwardAmount() - 3) + 60
                }
            }
        }
        return PROGRESS_STATE_3
    }

    private fun goWithdrawal() {
        // Four page types count as task pages.
        val isTaskPage = when (pageType) {
            Xv.a(""), Xv.a(""), Xv.a(""), Xv.a("") -> true
            else -> false
        }
        // The withdraw dialog opens on the current top activity, with the current time as its
        // fragment tag. Task pages notify the listener instead, and the dialog dismisses in every
        // case.
        if (!isFromWithdrawalPage && !isTaskPage) {
            val topActivity = SuperPowerApplication.topActivityRef?.get() as? FragmentActivity
            if (topActivity != null) {
                AdBoxWithdrawDialog.newInstance()
                    .show(topActivity.supportFragmentManager, System.currentTimeMillis().toString())
            }
        }
        if (isTaskPage) {
            listener?.onClose()
        }
        dismiss()
    }

    private fun refreshViews(loadingType: Int) {
        // Type 1 shows the loading text used while a reward ad loads, and any other value shows
        // the second text.
        showToUpProgressAnim(loadingType)
    }

    private fun showInterstitialAd(type: Int) {
        // Type 1 comes from the collect button and type 2 from cancel, and each picks its own
        // scene suffix.
        val typeName = when (type) {
            1 -> Xv.a("")
            2 -> Xv.a("")
            3 -> Xv.a("")
            else -> Xv.a("")
        }
        FLAdLoader.showInterstitial(activity, pageType + Xv.a("") + typeName + "_" + doubleTimes, object : AdAdapter() {
            // Close, error and show failure all go to goWithdrawal, so the flow goes on whether or
            // not the ad appears.
            override fun onAdClose() {
                super.onAdClose()
                goWithdrawal()
            }

            override fun onAdError(info: AdInfo?) {
                super.onAdError(info)
                goWithdrawal()
            }

            override fun onAdShowFailed(info: AdInfo?) {
                super.onAdShowFailed(info)
                goWithdrawal()
            }
        })
    }

    private fun showNativeAd() {
        val builder = FLAdLoader.Builder(context)
        builder.setWidth(DimenUtils.getDimen(R.dimen.dialog_native_ad_width))
        builder.setSid(Xv.a(""))
        builder.setAdCount(3)
        builder.setScene(pageType + Xv.a("") + doubleTimes)
        val loader = builder.build()
        // A ready ad is shown at once with the container already visible. Otherwise it is loaded
        // and shown, and the container appears in onAdLoaded whatever the success flag. With no
        // activity, nothing is shown.
        if (FunAdSdk.getAdFactory().isAdReady(Xv.a(""))) {
            binding.adContainer.visible(true)
            loader.setAdListener(object : AdAdapter() {
                override fun onAdShow() {
                    super.onAdShow()
                }

                override fun onAdClick() {
                    super.onAdClick()
                }
            })
            val activity = activity
            if (activity != null) {
                loader.show(activity, binding.adContainer, AdViewWrapper(CommonNativeAdView(activity)))
            }
        } else {
            loader.setAdListener(object : AdAdapter() {
                override fun onAdShow() {
                    super.onAdShow()
                }

                override fun onAdLoaded(success: Boolean) {
                    super.onAdLoaded(success)
                    binding.adContainer.visible(true)
                }

                override fun onAdClick() {
                    super.onAdClick()
                }
            })
            val activity = activity
            if (activity != null) {
                loader.loadAndShow(activity, binding.adContainer, AdViewWrapper(CommonNativeAdView(activity)))
            }
        }
    }

    private fun showRaffleDialog() {
        val activity = activity
        // The raffle dialog uses the host activity's fragment manager and the current time as its
        // tag, and this dialog dismisses even when there is no activity.
        if (activity != null) {
            RaffleDialog.newInstance()
                .show(activity.supportFragmentManager, System.currentTimeMillis().toString())
        }
        dismiss()
    }

    private fun showTaskProgressAnim() {
        // All nodes start as done, and checkChangeDotState then swaps them as the bar passes each
        // threshold.
        val stateViews = arrayOf(binding.ivState1, binding.ivState2, binding.ivState3)
        for (view in stateViews) {
            view.setImageResource(R.mipmap.dialog_dot_done)
        }
        val remainingChances = RaffleDialogController.getRemainingChances()
        val awardAmount = RaffleDialogController.getAwardAmount()
        binding.progressWithdrawal03Task.max = PROGRESS_MAX
        // The button becomes the plain collect action and cancel hides when the raffle is
        // complete, nothing was won or the double limit is reached. The end listener then sees the
        // normal tag and keeps cancel hidden.
        if (remainingChances == awardAmount || amount == 0f || doubleTimes >= cashDoubleTimes) {
            resource = R.string.common_click_tip_normal
            binding.getRedPacket.setText(resource)
            binding.getRedPacket.tag = resource
            binding.tvDoubleTips.setText(R.string.cash_double_times_limit)
            binding.ivCancel.hide()
        }
        process03TaskAnimator.apply {
            addUpdateListener { animator ->
                val value = animator.animatedValue as Int
                // Scales the target by the frame value; for example, a target of 76 at frame value
                // 50 gives 38.
                val dotProgress = (getCurrentDotProgress() * value / 100f).toInt()
                val message = Xv.a("") + RaffleDialogController.getRemainingChances() + Xv.a("") +
                        RaffleDialogController.getAwardAmount() + Xv.a("") + getCurrentDotProgress() +
                        Xv.a("") + dotProgress
                binding.progressWithdrawal03Task.progress = dotProgress
                checkChangeDotState(dotProgress)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animator: Animator) {
                    // Sets the exact target so integer rounding in the frames leaves no gap.
                    binding.progressWithdrawal03Task.progress = getCurrentDotProgress()
                    if (binding.getRedPacket.tag == R.string.common_click_tip_more_open) {
                        binding.ivCancel.show()
                    }
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationRepeat(animator: Animator) {
                }

                override fun onAnimationStart(animator: Animator) {
                }
            })
            start()
        }
    }

    private fun showToUpProgressAnim(loadingType: Int) {
        if (loadingType == 1) {
            binding.tvProgress.text = ResourceHelper.text(R.string.dialog_loading_type1)
        } else {
            binding.tvProgress.text = ResourceHelper.text(R.string.dialog_loading_type2)
        }
        // The buttons stay hidden until the second listener's end callback, so they cannot be
        // clicked while the bar runs.
        binding.getRedPacket.hide()
        binding.commonClickTip.hide()
        processAnimator.apply {
            addUpdateListener { animator ->
                binding.progress.progress = animator.animatedValue as Int
            }
            addListener(object : Animator.AnimatorListener {
                // On start the bar resets to 0 and the task progress layout is removed, so an
                // earlier run does not show through.
                override fun onAnimationStart(animator: Animator) {
                    binding.tvProgress.show()
                    binding.progress.show()
                    binding.progress.progress = 0
                    binding.layoutWithdrawal03TaskProgress.gone()
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                }

                override fun onAnimationRepeat(animator: Animator) {
                }
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animator: Animator) {
                    binding.tvProgress.gone()
                    binding.progress.gone()
                    binding.getRedPacket.show()
                    binding.commonClickTip.show()
                    // Rebuilds the lower section only after the bar is gone.
                    showTopProgress()
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationRepeat(animator: Animator) {
                }

                override fun onAnimationStart(animator: Animator) {
                }
            })
            start()
        }
    }

    private fun showTopProgress() {
        // Cash pages have no task progress. There, cancel shows only when "open more" is still
        // offered.
        if (PageTypeUtil.isCashPage(pageType)) {
            if (binding.getRedPacket.tag == R.string.common_click_tip_more_open) {
                binding.ivCancel.show()
            }
        } else {
            binding.layoutWithdrawal03TaskProgress.show()
            showTaskProgressAnim()
        }
    }

    private fun startRedPacketFlyAnim(type: Int) {
        // The main button is disabled so a second tap cannot post another fly event. Cancel and
        // the task progress are hidden for the animation.
        binding.getRedPacket.isEnabled = false
        binding.ivCancel.hide()
        binding.layoutWithdrawal03TaskProgress.gone()
        EventBus.getDefault().post(RedPacketFlyEvent(type))
    }

    /**
     * Runs on the main thread. It returns early when the dialog is no longer attached to an
     * activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRedPacketFlyAnimEndEvent(event: RedPacketFlyEvent) {
        Xv.a("")
        val activity = activity ?: return

        // Starts the interstitial for this fly type and dismisses right away. The interstitial
        // callbacks then call goWithdrawal.
        fun showAdDismiss() {
            showInterstitialAd(event.type)
            dismiss()
        }

        // The top bar first shows the balance without this packet, and the arrive listener
        // switches it to the full total.
        setRedPkgNum(false)
        soundPlayer?.play(R.raw.dialog_coin)
        binding.redPacketFly.setOnArriveListener {
            setRedPkgNum(true)
        }
        binding.topRedPkgLayout.show()
        binding.redPacketFly.setTargetView(binding.ivRedPackets)
        binding.redPacketFly.startFly()
        binding.redPacketFly.setOnFlyEndListener {
            binding.topRedPkgLayout.playAnimation(R.anim.dialog_top_bar_in)
                .setAnimationListener(object : AnimationListenerAdapter() {
                    override fun onAnimationEnd(animation: Animation?) {
                        super.onAnimationEnd(animation)
                        EventBus.getDefault().post(CashChangeEvent(SessionStore.getCurrent()))
                        val isShowGameQuestion =
                            if (activity is MainActivity) activity.isShowGameQuestion() else false
                        // Picks one follow-up in order. Cash pages and game questions just close
                        // and run the close callback. Otherwise the raffle dialog opens when the
                        // raffle is complete, then come the widget guide, the task guide and the
                        // notification prompt when notifications are off, and the interstitial is
                        // the last choice.
                        if (!PageTypeUtil.isCashPage(pageType) && !isShowGameQuestion) {
                            if (RaffleDialogController.getRemainingChances() == RaffleDialogController.getAwardAmount()) {
                                val message = Xv.a("") + RaffleDialogController.getRemainingChances() +
                                        Xv.a("") + RaffleDialogController.getAwardAmount()
                                showRaffleDialog()
                            } else if (WidgetHelper.isNeedGuide()) {
                                WidgetHelper.showGuide(activity, null)
                                dismiss()
                            } else if (TaskGuide.isNeedShow()) {
                                TaskGuide.show(activity, Xv.a(""))
                                dismiss()
                            } else if (!NotificationHelper.isEnabled()) {
                                val topActivity =
                                    SuperPowerApplication.topActivityRef?.get() as? FragmentActivity
                                if (topActivity != null) {
                                    OpenNotificationDialog.newInstance().show(
                                        topActivity.supportFragmentManager,
                                        System.currentTimeMillis().toString()
                                    )
                                }
                                dismiss()
                            } else {
                                showAdDismiss()
                            }
                        } else {
                            dismiss()
                            mRedPacketResultCloseCallback?.invoke()
                        }
                    }
                })
        }
    }

}
