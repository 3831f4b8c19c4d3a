/*
 * A non-cancelable reward dialog counts a coin amount up over a rotating background and then lets
 * the user withdraw it. The caller must call setAmount before the view is created; onViewCreated
 * then starts the rotation, the count-up and a sound, and keeps the withdraw button unclickable
 * until the count-up ends. The button goes through withdrawalNow, which calls withdraw directly
 * when AppSettings.isPushEnabled() is true, and otherwise calls loginAndWithdraw, whose
 * ShareHelper completion callback also ends in withdraw. withdraw switches the views to a
 * withdrawing state and asks RaffleDialogController for the award. On success it opens
 * WechatWithdrawalSuccessDialog and dismisses, and on failure it restores the views with
 * showToWithdraw.
 */
package com.pelvivel.superpower.ui.dialog.train

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation

import com.ad.FLAdLoader
import com.pelvivel.superpower.R
import com.pelvivel.superpower.app.SuperPowerApplication
import com.pelvivel.superpower.common.core.base.BaseCommonDialog
import com.pelvivel.superpower.databinding.DialogCongratulateObtainBinding
import com.pelvivel.superpower.ui.dialog.LoadingDialog
import com.pelvivel.superpower.ui.dialog.WechatWithdrawalSuccessDialog
import com.luck.arrive.walkon.AdAdapter
import com.luck.arrive.walkon.Analytics
import com.luck.arrive.walkon.AppSettings
import com.luck.arrive.walkon.DisplayUtils
import com.luck.arrive.walkon.EventLogger
import com.luck.arrive.walkon.RaffleDialogController
import com.luck.arrive.walkon.ShareHelper
import com.luck.arrive.walkon.SoundPlayer
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.hide
import com.luck.arrive.walkon.resString
import com.luck.arrive.walkon.show
import com.luck.arrive.walkon.toast
import com.luck.arrive.walkon.toastRes

class CongratulateObtainDialog : BaseCommonDialog<DialogCongratulateObtainBinding>() {

    /**
     * amountAnim is lazy and reads this value once, on first access in showAmountAnim, so calling
     * setAmount after onViewCreated changes the final text but not the animated range.
     */
    private var mAmount = 0.0

    // 加载框
    private val loadingDialog by lazy { LoadingDialog() }

    // 声音播放
    private val mSoundPlayer by lazy { SoundPlayer() }

    // 背景图片动画
    private val mBgAnim by lazy {
        // The angle runs 0 to 360 and repeats forever; 360 and 0 are the same rotation, so the
        // linear loop has no visible jump, and with no duration set each turn uses the animator's
        // default length.
        ValueAnimator.ofFloat(0f, 360f).apply {
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
        }
    }

    // 恭喜获得多少铜钱的动画
    private val amountAnim by lazy {
        ValueAnimator.ofFloat(0f, mAmount.toFloat()).apply {
            // This is half of ANIMATION_DURATION, i.e. 500 ms, so the count-up ends while the 1000
            // ms title slide started in onResume is still moving.
            duration = ANIMATION_DURATION / 2
            interpolator = AccelerateInterpolator()  // 添加一个加速插值器
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // This re-enables the button that onViewCreated disabled and replaces the last
                // formatted frame with the exact Double, e.g. 1.5 becomes "1.5".
                override fun onAnimationEnd(animation: Animator) {
                    binding.btnNowWithdrawal.isClickable = true
                    binding.withdrawTextAmount.text = "$mAmount"
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
    }

    override fun getViewBinding(): (LayoutInflater, ViewGroup?, Boolean) -> DialogCongratulateObtainBinding {
        return DialogCongratulateObtainBinding::inflate
    }

    override fun onDestroyView() {
        // The background animator repeats infinitely and keeps updating vBg, so it is cancelled
        // here together with the count-up, and the player is released.
        amountAnim.cancel()
        mBgAnim.cancel()
        mSoundPlayer.release()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the title slides in again each time the dialog comes back
        // to the foreground.
        startTopEnterAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 设置不可取消
        dialog?.setCancelable(false)
        binding.withdrawTextAmount.text = "$mAmount"
        binding.tvWithdraw.text = StringDecoder.decode("")
        binding.tvWithdrawTip.text = StringDecoder.decode("")
        Analytics.trackEvent(
            StringDecoder.decode(""),
            mAmount.toString() + StringDecoder.decode(""),
            StringDecoder.decode("")
        )

        binding.ivClose.setOnClickListener {
            Analytics.trackEvent(StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""))
            // When no browser can be opened, close dismisses at once; otherwise
            // AbandonWithdrawDialog offers an ad followed by dismissal on the left and
            // withdrawalNow on the right.
            if (!ShareHelper.canOpenBrowser(SuperPowerApplication.getInstance())) {
                this.dismiss()
            } else {
                showGiveUpDialog()
            }
        }

        // The label follows the same check that withdrawalNow uses to choose between withdraw and
        // loginAndWithdraw.
        if (AppSettings.isPushEnabled()) {
            binding.tvWithdraw.text = StringDecoder.decode("")
        } else {
            binding.tvWithdraw.text = R.string.dialog_withdraw_authorise.resString()
        }

        binding.btnNowWithdrawal.setOnClickListener {
            Analytics.trackEvent(StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""))
            withdrawalNow()
        }

        startBgAnimation()
        showAmountAnim()
        // This must come after setOnClickListener, because that call makes a View clickable again;
        // amountAnim's end listener turns clicking back on.
        binding.btnNowWithdrawal.isClickable = false
        mSoundPlayer.play(R.raw.reward_get_amount)
    }

    fun setAmount(amount: Double) {
        this.mAmount = amount
    }


    // 启动背景动画
    private fun startBgAnimation() {
        mBgAnim.addUpdateListener {
            val v = it.animatedValue as Float
            // The animated Float is used directly as degrees of rotation around the view's pivot.
            binding.vBg.rotation = v
        }
        mBgAnim.start()
    }

    private fun startTopEnterAnimation(){
        binding.imageTopText.show()
        // 定义动画起始位置和结束位置
        val startX = -(DisplayUtils.getScreenWidth() * 0.78f + (DisplayUtils.getScreenWidth() - DisplayUtils.getScreenWidth() * 0.78f) / 2)
        val endX = 0f
        // 创建平移动画
        val translateAnimation = TranslateAnimation(startX, endX, 0f, 0f)
        // 设置动画持续时间
        translateAnimation.duration = ANIMATION_DURATION
        binding.imageTopText.startAnimation(translateAnimation)
    }

    // 恭喜获得多少铜钱的动画
    private fun showAmountAnim() {
        amountAnim.addUpdateListener {
            val v = it.animatedValue as Float
            // Every frame formats the current Float with the decoded pattern; the end listener
            // later writes the unformatted amount.
            binding.withdrawTextAmount.text = String.format(StringDecoder.decode(""), v)
        }
        amountAnim.start()
    }

    // 开始提现
    private fun withdrawalNow() {
        StringDecoder.decode("") + AppSettings.isPushEnabled()
        if (AppSettings.isPushEnabled()) {
            withdraw()
        } else {
            loginAndWithdraw()
        }
    }

    // 点击放弃提现
    private fun showGiveUpDialog() {
        // If the dialog is detached nothing is shown, and a time-based tag keeps fragment tags
        // distinct between shows.
        activity?.apply {
            val dialog = AbandonWithdrawDialog.create()
            dialog.setOnLeftClick {
                showAd()
                this@CongratulateObtainDialog.dismiss()
            }

            dialog.setOnRightClick {
                // 开始提现
                withdrawalNow()
            }
            dialog.show(supportFragmentManager,System.currentTimeMillis().toString())
        }
    }

    // 显示广告
    private fun showAd() {
        FLAdLoader.loadAndShow(
            activity, StringDecoder.decode(""), AdAdapter()
        )
    }

    // 登陆并提现
    private fun loginAndWithdraw() {
        activity?.apply {
            // The loading dialog is dismissed on the no-browser, complete and failed paths, but
            // not in the invoke callback.
            loadingDialog.show(supportFragmentManager,System.currentTimeMillis().toString())
        }
        val canOpenBrowser = ShareHelper.canOpenBrowser(SuperPowerApplication.getInstance())
        if (!canOpenBrowser) {
            loadingDialog.dismiss()
            R.string.dialog_browser_missing.toastRes()
            EventLogger.logEvent(
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
            return
        }

        R.string.dialog_authorising.toastRes()

        // The invoke callback shows the withdrawing state one second later through tvWithdraw's
        // handler; complete dismisses loading and calls withdraw; failed dismisses loading, shows
        // a toast and logs the error code.
        ShareHelper.startDownload(invoke = {
            // 显示提现中
            binding.tvWithdraw.postDelayed(
                { showWithdrawing() },
                1000
            )
        }, complete = {
            loadingDialog.dismiss()
            StringDecoder.decode("")
            R.string.dialog_authorised.toastRes()
            binding.tvWithdraw.text = StringDecoder.decode("")
            withdraw()
            EventLogger.logEvent(
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        }, failed = { code,msg ->
            loadingDialog.dismiss()
            R.string.cancel.resString().toast()
            EventLogger.logEvent(
                StringDecoder.decode("") + code,
                StringDecoder.decode("")
            )
        })
    }

    // 显示提现中
    fun showWithdrawing() {
        // showWithdrawing and showToWithdraw flip the same six views in opposite directions and
        // swap the title image.
        binding.clRedPacket.hide()
        binding.vBg.hide()
        binding.lavWithdrawing.show()
        binding.imageTopText.setImageResource(R.drawable.pic_train_withdrawing)
        binding.btnNowWithdrawal.hide()
        binding.tvWithdrawTip.hide()
    }

    fun showToWithdraw(){
        binding.clRedPacket.show()
        binding.vBg.show()
        binding.lavWithdrawing.hide()
        binding.imageTopText.setImageResource(R.drawable.image_train_finish)
        binding.btnNowWithdrawal.show()
        binding.tvWithdrawTip.show()
    }

    // 开始提现
    fun withdraw() {
        // The withdrawing state is shown before the request, and the failure callback calls
        // showToWithdraw so the button returns for a retry.
        showWithdrawing()
        RaffleDialogController.requestAward({
            // The success dialog, report and dismissal need an attached activity, while the log
            // call after this block runs either way.
            activity?.apply {
                StringDecoder.decode("")
                StringDecoder.decode("").toast()
                val dialog = WechatWithdrawalSuccessDialog.create()
                dialog.show(supportFragmentManager, System.currentTimeMillis().toString())

                EventLogger.report(
                    value = StringDecoder.decode("") + mAmount,
                    event = StringDecoder.decode("")
                )
                this@CongratulateObtainDialog.dismiss()
            }
            EventLogger.log(StringDecoder.decode("") + mAmount + StringDecoder.decode(""))
        }, { code, msg ->
            StringDecoder.decode("") + code + StringDecoder.decode("") + msg
            StringDecoder.decode("").toast()
            showToWithdraw()
            EventLogger.log(
                StringDecoder.decode("") + mAmount + StringDecoder.decode("") + code
            )
            EventLogger.report(
                value = StringDecoder.decode("") + code,
                event = StringDecoder.decode("")
            )
        })
    }

    companion object {
        /**
         * The title slide takes this full duration and amountAnim takes half of it.
         */
        private const val ANIMATION_DURATION = 1000L // 动画持续时间

        // 创建实例
        fun newInstance(): CongratulateObtainDialog {
            // This factory sets nothing, so setAmount is still needed before the dialog is shown.
            return CongratulateObtainDialog()
        }
    }
}
