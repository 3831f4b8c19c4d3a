/*
 * Shows a bottom-sheet withdrawal screen with a two-column grid of fixed amounts, the stored cash
 * balance and a progress bar over retryCount out of 5. The withdraw button reads the adapter's
 * selected amount and checks it against the balance. It then checks coin and red-packet thresholds
 * tied to that amount, and shows either a toast or a WithdrawConfirmDialog. A completed watch-ad
 * flow, or a CashUpdateEvent on the main thread, calls refreshRaminNum to redraw balance and
 * progress. While SessionStore.autoStart is false, a guide overlay appears once layout is done,
 * and its button sets the flag and closes the dialog.
 */
package com.pelvivel.superpower.ui.withdraw

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.pelvivel.superpower.R
import com.pelvivel.superpower.common.core.base.BaseCommonDialog
import com.pelvivel.superpower.common.core.base.annotation.BindEventBus
import com.pelvivel.superpower.databinding.LayoutWithdrawCashBinding
import com.pelvivel.superpower.ui.WebViewActivity
import com.pelvivel.superpower.ui.dialog.common.CommonRedPacketLoadingDialog
import com.pelvivel.superpower.utils.HeartBeatAnimatorUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.luck.arrive.walkon.RedPacketConfig
import com.luck.arrive.walkon.AdListenerAdapter
import com.luck.arrive.walkon.AppConfigStore
import com.luck.arrive.walkon.SessionStore
import com.luck.arrive.walkon.Analytics
import com.luck.arrive.walkon.CashUpdateEvent
import com.luck.arrive.walkon.GuideOverlay
import com.luck.arrive.walkon.StatusBarUtils
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.WithdrawConfirmDialog
import com.luck.arrive.walkon.setVisible
import java.math.BigDecimal
import java.math.RoundingMode
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
class CashWithdrawDialog : BaseCommonDialog<LayoutWithdrawCashBinding>() {

    companion object {
        private val WITHDRAW_RULE_PATH = StringDecoder.decode("")
        /**
         * 300 starts selected, because getSelectItem needs one flagged entry. These amounts also
         * key the threshold table in the withdraw handler and the adapter's marker.
         */
        private val CASH_LIST = listOf(Pair(300, true), Pair(500, false), Pair(1000, false), Pair(2000, false))
    }

    /**
     * Created on first use in onViewCreated. Each tap hands its position to the adapter's
     * single-selection logic.
     */
    private val mAdapter by lazy {
        CashAdapter().apply {
            setOnItemClickListener { _, _, position ->
                updateSelectItem(position)
            }
        }
    }

    override fun getViewBinding(): (LayoutInflater, ViewGroup?, Boolean) -> LayoutWithdrawCashBinding {
        return LayoutWithdrawCashBinding::inflate
    }

    /**
     * Runs on the main thread because it writes to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppCashUpdateEvent(ev: CashUpdateEvent) {
        refreshRaminNum()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses a BottomSheetDialog with this fragment's theme when a context is attached, and
        // falls back to the base dialog otherwise.
        return context?.let { BottomSheetDialog(it, theme) } ?: super.onCreateDialog(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        dialog?.let { sheetDialog ->
            sheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!.let {
                BottomSheetBehavior.from(it).apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    it.apply {
                        // Posted so it runs after layout, when measuredHeight is set. A peek
                        // height equal to the full height means a collapsed sheet still shows all
                        // its content.
                        post {
                            peekHeight = it.measuredHeight
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside touches cannot close the dialog; only ivClose and the guide
        // button call dismiss.
        dialog?.setCancelable(false)
        dialog?.setOnCancelListener {}

        Analytics.trackPageView(StringDecoder.decode(""))
        binding.tvWithdrawNotice.text = StringDecoder.decode("")
        binding.tvWithdrawCash.text = StringDecoder.decode("")
        binding.tvWechatWithdraw.text = StringDecoder.decode("")
        // 刷新数据
        binding.rvCash.adapter = mAdapter
        binding.rvCash.layoutManager = GridLayoutManager(context, 2)
        mAdapter.addData(CASH_LIST)

        // Falls back to 0 when no activity is attached. The value becomes the bottom margin of the
        // prize row.
        val height = activity?.let {
            StatusBarUtils.getStatusBarHeight(it)
        } ?: 0
        binding.rlCashWithdrawMorePrize.apply {
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.bottomMargin = height
            layoutParams = params
        }
        showHeartBeatAnimator()
        refreshRaminNum()
        binding.llWithdraw.setOnClickListener {
            val select = mAdapter.getSelectItem()
            // Multiplies by 100, then divides by 100 to two decimals with FLOOR, so 300 becomes
            // 300.00 and then 300.0f.
            val withdrawRmb = BigDecimal.valueOf((select.second.toLong() * 100))
                .divide(BigDecimal.valueOf(100), 2, RoundingMode.FLOOR)
                .toFloat()
            val balanceRmb = AppConfigStore.getInstance().cashBalance
            // Shows the toast whenever the balance is not at least the chosen amount.
            if (!(balanceRmb.toFloat() >= withdrawRmb)) {
                Toast.makeText(this@CashWithdrawDialog.context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
            } else {
                val redPkgCount = SessionStore.redPacketCount.toInt()
                val coin = AppConfigStore.getInstance().coinCount
                // Each amount maps to (coins, red packets): 500 needs 35 and 30. Any other amount
                // maps to (0, 0), which non-negative counts always meet.
                val (coinSpend, redPkgLimit) = when (select.second) {
                    300 -> {
                        Pair(28, 20)
                    }
                    500 -> {
                        Pair(35, 30)
                    }
                    1000 -> {
                        Pair(42, 40)
                    }
                    2000 -> {
                        Pair(49, 50)
                    }
                    else -> {
                        Pair(0, 0)
                    }
                }
                // When both thresholds are met, only a toast appears; otherwise a confirm dialog
                // opens for the chosen amount.
                if (coin >= coinSpend && redPkgCount >= redPkgLimit) {
                    Toast.makeText(this@CashWithdrawDialog.context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
                } else {
                    activity?.let { activity ->
                        val withdrawConfirmDialog = WithdrawConfirmDialog(activity, select.second)
                        withdrawConfirmDialog.show()
                    }
                }
            }
        }
        binding.tvWatchAd.setOnClickListener { v ->
            Analytics.trackEvent(StringDecoder.decode(""))
            // The extra text differs only when retryCount is exactly 5.
            val extra = if (SessionStore.retryCount == 5) StringDecoder.decode("") else StringDecoder.decode("")
            activity?.let { activity ->
                activity.supportFragmentManager?.let { fm ->
                    CommonRedPacketLoadingDialog.newInstance(
                        RedPacketConfig.rewardCount(1),
                        RedPacketConfig.rewardAmount(0),
                        extra,
                    )
                        .apply {
                            setCommonRedPkgListener(object : AdListenerAdapter() {
                                override fun onComplete() {
                                    super.onComplete()
                                    // The qualified this refreshes this dialog's views, not those
                                    // of the loading dialog.
                                    this@CashWithdrawDialog.refreshRaminNum()
                                }
                            })
                        }
                        .show(fm, "")

                }
            }
        }
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        binding.clWithdrawNotice.setOnClickListener {
            WebViewActivity.startWebViewActivity(
                context, WITHDRAW_RULE_PATH, StringDecoder.decode(""), ""
            )
        }
        // Posted so fakeWithdraw has its laid-out height, which the guide uses for its offset and
        // corner radius.
        binding.clWithdrawNotice.post {
            if (!SessionStore.autoStart) {
                showNewUserGuideStep1()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun refreshRaminNum() {
        binding.tvCashValue.text = AppConfigStore.getInstance().cashBalance
        // Scales retryCount to a percentage: 3 gives 60 and 5 gives 100.
        binding.pbSplashLoadAd.progress = SessionStore.retryCount * 100 / 5
        // The label reads the count, a decoded separator, then 5, as in 3 of 5.
        binding.tvProgress.text = "${SessionStore.retryCount}${StringDecoder.decode("")}5"
        // All full-state toggles test retryCount == 5 exactly, so a count above 5 shows the
        // not-full state.
        binding.lavGuideGotMorePrize.setVisible(SessionStore.retryCount == 5)
        binding.tvCashWithProgressTips.setText(if (SessionStore.retryCount == 5) R.string.withdraw_progress_full else R.string.withdraw_progress_tip)
        binding.tvWatchAd.setText(if (SessionStore.retryCount == 5) R.string.withdraw_watch_ad_full else R.string.withdraw_watch_ad)
        binding.vCashWithdrawRedDot.setVisible(SessionStore.retryCount == 5)
    }

    private fun showHeartBeatAnimator() {
        // The animator gets the view's lifecycle rather than the fragment's.
        HeartBeatAnimatorUtils(viewLifecycleOwner.lifecycle).start(
            binding.llWithdraw
        )
    }

    private fun showNewUserGuideStep1() {
        context?.let {
            // Inflated without a parent, because the overlay builder places the view.
            val guideView = layoutInflater.inflate(R.layout.layout_guide_withdraw_first, null, false)
            val fakeWithdraw = binding.fakeWithdraw
            val guide = GuideOverlay.Builder.create(it)
                .setTargetView(fakeWithdraw).setGuideView(guideView).setGravity(GuideOverlay.Gravity.BOTTOM)
                .setShape(GuideOverlay.Shape.RECTANGULAR)
                .setOffset(0, -fakeWithdraw.height / 2)
                .setRadius(fakeWithdraw.height / 2)
                .build()
            // Attached to the dialog window's decor view, so the overlay covers the sheet rather
            // than the activity.
            dialog?.window?.decorView?.let {
                guide.show(it as ViewGroup)
            }
            guideView.findViewById<TextView>(R.id.tv_step_title)!!.setText(StringDecoder.decode(""))
            guideView.findViewById<View>(R.id.btn_i_know)!!.setOnClickListener {
                guide.hide()
                // The flag is set before dismissing, so later openings skip the guide.
                SessionStore.autoStart = true
                dismiss()
            }
        }
    }
}
