/*
 * Guides the user through a two-stage withdrawal flow. Without a server login it shows step one,
 * whose button opens WechatLoginDialog. With setWechatIsSuccess(true) called first, it shows step
 * two: a progress bar, then either a reward video or a direct request for the withdrawal list, and
 * type 2 entries lead to requestWithdrawal. A server failure and the end of the progress bar meet
 * through isValueAnimatorEnd and isValueAnimatorEndNeedDismiss, so an error is handled only after
 * the bar reaches 100. A background image rotates for as long as the view lives.
 */
package com.pelvivel.superpower.ui.dialog.common

import org.greenrobot.eventbus.EventBus
import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator

import com.pelvivel.superpower.R
import com.pelvivel.superpower.app.SuperPowerApplication
import com.pelvivel.superpower.common.core.base.BaseCommonDialog
import com.pelvivel.superpower.databinding.DialogWithdrawal03GuideBinding
import com.pelvivel.superpower.ui.dialog.WechatLoginDialog
import com.pelvivel.superpower.ui.dialog.WechatWithdrawalSuccessDialog
import com.luck.arrive.walkon.AdListener
import com.luck.arrive.walkon.AdLoader
import com.luck.arrive.walkon.AdManager
import com.luck.arrive.walkon.Analytics
import com.luck.arrive.walkon.Callback
import com.luck.arrive.walkon.ConfigHolder
import com.luck.arrive.walkon.DialogCloser
import com.luck.arrive.walkon.ErrorInfo
import com.luck.arrive.walkon.EventReporter
import com.luck.arrive.walkon.JsonMapper
import com.luck.arrive.walkon.LoginStateEvent
import com.luck.arrive.walkon.PolicyRegistry
import com.luck.arrive.walkon.SessionStore
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.SuccessEvent
import com.luck.arrive.walkon.bindWhenStart
import com.luck.arrive.walkon.showToast

class Common03GuideDialog : BaseCommonDialog<DialogWithdrawal03GuideBinding>() {

    companion object {
        fun create(): Common03GuideDialog {
            return Common03GuideDialog()
        }
    }

    override fun getViewBinding(): (LayoutInflater, ViewGroup?, Boolean) -> DialogWithdrawal03GuideBinding = DialogWithdrawal03GuideBinding::inflate

    /**
     * Read in initView to pick step one or step two, and in initFakeData, which does nothing while
     * it is false.
     */
    private var isServerLoginSuccess: Boolean = false
    /**
     * Set only when the step-two progress animation ends, so failure callbacks know whether they
     * may handle the error right away.
     */
    private var isValueAnimatorEnd = false
    /**
     * Set by a failure callback that arrives before the bar finishes, so onAnimationEnd handles
     * the stored errorMessage instead.
     */
    private var isValueAnimatorEndNeedDismiss = false
    private var isRetryWithdrawal = false

    /**
     * Must be called before the dialog's view is created, because onViewCreated reads the flag
     * once through initView.
     */
    fun setWechatIsSuccess(isSuccess: Boolean) {
        this.isServerLoginSuccess = isSuccess
    }

    private fun initView() {
        binding.btnWechatWithdrawalText.text = StringDecoder.decode("")
        startBgAnimation()
        if (isServerLoginSuccess) {
            step2()
        } else {
            binding.ivTopTip.setImageResource(R.drawable.iv_withdrawal_03_step1)
            binding.btnWechatWithdrawal.visibility = View.VISIBLE
            binding.progressTask03.visibility = View.GONE
            binding.bottomText.visibility = View.GONE
        }

        // Opens the login dialog only while attached to an activity, but dismisses this dialog in
        // either case.
        binding.btnWechatWithdrawal.setOnClickListener {
            activity?.let {
                val dialog = WechatLoginDialog.newInstance()
                // A time-based tag gives each shown dialog its own tag in the fragment manager.
                dialog.show(it.supportFragmentManager, System.currentTimeMillis().toString())
            }
            dismiss()
        }
    }

    /**
     * Closing the ad continues to the withdrawal-list request. Completing it posts a failed
     * LoginStateEvent and dismisses without that request.
     */
    private fun showRewardAd() {
        AdLoader.showRewardVideo(
            activity,
            StringDecoder.decode(""),
            object : AdListener() {
                override fun onAdClose() {
                    super.onAdClose()
                    initFakeData()
                }

                override fun onAdComplete() {
                    EventBus.getDefault().post(LoginStateEvent(false, StringDecoder.decode("")))
                    dismiss()
                }
            },
            false
        )
    }

    private fun showSuccessDialog(oldUser: Boolean) {
        // The success dialog is created once and reused. It is shown only while an activity is
        // attached, with the old-user flag true when no withdrawal was sent and false after a
        // successful one.
        if (successDialog == null) {
            successDialog = WechatWithdrawalSuccessDialog.create()
        }
        successDialog?.let {
            activity?.let {
                successDialog?.setShowOldUser(oldUser)
                successDialog?.show(it.supportFragmentManager, System.currentTimeMillis().toString())
            }
        }
    }

    private var valueAnimator: ValueAnimator? = null
    private var successDialog: WechatWithdrawalSuccessDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside touches cannot close the dialog, so only the code paths below
        // dismiss it.
        dialog?.setCancelable(false)
        initView()
    }

    /**
     * Turns 0 to 360 degrees every 6000 ms at linear speed and repeats forever, which is a steady
     * 60 degrees per second. It is created lazily on the first startBgAnimation.
     */
    private val mBgAnim by lazy {
        ValueAnimator.ofFloat(0F, 360F).apply {
            duration = 6000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
        }
    }

    private var errorMessage: ErrorInfo? = null

    private fun startBgAnimation() {
        mBgAnim.addUpdateListener {
            val floatValue = it.animatedValue as Float
            binding.ivGuideStartRain.rotation = floatValue
        }
        mBgAnim.bindWhenStart(viewLifecycleOwner)
        mBgAnim.start()
    }

    private fun step2() {
        binding.ivTopTip.setImageResource(R.drawable.iv_withdrawal_03_step2)
        binding.btnWechatWithdrawal.visibility = View.GONE
        binding.progressTask03.visibility = View.VISIBLE
        binding.bottomText.visibility = View.VISIBLE
        binding.pbLoading.visibility = View.GONE
        // Animates 0 to 100 over 3000 ms, and each value is written straight into progressTask03.
        valueAnimator = ValueAnimator.ofInt(0, 100)
        valueAnimator?.duration = (3000)
        valueAnimator?.addUpdateListener { animation ->
            val value = if (animation == null) 0 else animation.animatedValue?.toString()?.toInt()!!
            binding.progressTask03.progress = value
        }
        valueAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            // A server error that arrived during the progress animation is handled once it finishes
            override fun onAnimationEnd(animation: Animator) {
                isValueAnimatorEnd = true
                if (isValueAnimatorEndNeedDismiss) {
                    handleServerError(errorMessage)
                    dismiss()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
        valueAnimator?.start()
        // The bar is already running, so it moves while the ad or the network request is in
        // progress. The policy flag decides whether a reward ad comes before the list request.
        if (PolicyRegistry.getPolicy(ConfigHolder.Keys.CHAONENG_CONFIG).rewardAdEnabled) {
            showRewardAd()
        } else {
            initFakeData()
        }
    }

    fun setRetryWithdrawal(isRetryWithdrawal: Boolean) {
        this.isRetryWithdrawal = isRetryWithdrawal
    }

    private fun initFakeData() {
        if (isServerLoginSuccess) {
            AdManager.getInstance().requestWithdrawalList(object : Callback<JsonMapper> {
                override fun onSuccess(result: JsonMapper) {
                    val items = result.items
                    var isSendWithdrawal = false
                    if (items != null && items.isNotEmpty()) {
                        items.forEach { item ->
                            val code = item.code ?: return@forEach
                            if (item.type == 2) {
                                isSendWithdrawal = true
                                Analytics.recordWithdrawalCode(code)
                                withdrawal(code)
                            }
                        }
                    }
                    // When the list is null, is empty or holds no usable type 2 item, the user is
                    // treated as an old user and the dialog closes without waiting for the
                    // progress bar.
                    if (!isSendWithdrawal) {
                        EventReporter.reportEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
                        EventBus.getDefault().post(LoginStateEvent(false, StringDecoder.decode("")))
                        showSuccessDialog(true)
                        EventBus.getDefault().post(SuccessEvent())
                        dismiss()
                    }
                }

                // Intermediate messages are ignored.
                override fun onMessage(message: String?) {
                }


                override fun onFailure(errorInfo: ErrorInfo?) {
                    EventReporter.reportEvent(StringDecoder.decode(""), StringDecoder.decode(""), errorInfo?.message)
                    this@Common03GuideDialog.errorMessage = errorInfo
                    // For example, if the failure arrives one second into the three-second bar,
                    // only the flag is set, and the error is handled and the dialog dismissed when
                    // the bar ends at three seconds.
                    if (isValueAnimatorEnd) {
                        handleServerError(errorMessage)
                        dismiss()
                    } else {
                        isValueAnimatorEndNeedDismiss = true
                    }
                }
            })
        }
    }


    /**
     * Public, so callers can send a withdrawal request for a known code directly.
     */
    fun withdrawal(code: String) {
        val withdrawalCallback = object : Callback<Boolean> {
            override fun onSuccess(result: Boolean) {
                val isSuccess = result
                // The boolean result is stored in SessionStore.isDarkMode as it stands.
                SessionStore.isDarkMode = isSuccess
                // The event carries the result, and its message has the boolean's text appended.
                EventBus.getDefault().post(LoginStateEvent(isSuccess, StringDecoder.decode("") + isSuccess))
                // On true, the success dialog is shown and DialogCloser closes other dialogs. On
                // false, only an event is reported. Either way this dialog dismisses at once,
                // without waiting for the progress bar.
                if (isSuccess) {
                    EventReporter.reportEvent(StringDecoder.decode(""), StringDecoder.decode(""))
                    com.pelvivel.superpower.app.SuperPowerApplication.getInstance().refreshTrafficWidget()
                    showSuccessDialog(false)
                    DialogCloser.closeAll()
                    EventBus.getDefault().post(SuccessEvent())
                } else {
                    EventReporter.reportEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
                }
                dismiss()
            }

            override fun onMessage(message: String?) {
            }

            // Uses the same wait-for-the-bar rule as the list request's failure path.
            override fun onFailure(errorInfo: ErrorInfo?) {
                this@Common03GuideDialog.errorMessage = errorInfo
                if (isValueAnimatorEnd) {
                    handleServerError(errorMessage)
                    dismiss()
                } else {
                    isValueAnimatorEndNeedDismiss = true
                }
            }

        }
        // The event is reported before the request is sent, so it is recorded even if the request
        // then fails.
        EventReporter.reportEvent(StringDecoder.decode(""), StringDecoder.decode(""))
        AdManager.getInstance().requestWithdrawal(code, 0, withdrawalCallback)
    }

    /**
     * Reports the message, or a fallback when there is none. A null error, or a message equal to
     * the decoded value, clears reportUrl and shows a toast. Any other message is posted as a
     * failed LoginStateEvent.
     */
    private fun handleServerError(errorMessage: ErrorInfo?) {
        EventReporter.reportEvent(StringDecoder.decode(""), StringDecoder.decode(""), errorMessage?.message ?: StringDecoder.decode(""))
        if (errorMessage == null || errorMessage.message == StringDecoder.decode("")) {
            SessionStore.reportUrl = ""
            // Context is null once the dialog is detached, and in that case the toast is skipped.
            context?.let {
                it.showToast(StringDecoder.decode(""))
            }
        } else {
            EventBus.getDefault().post(LoginStateEvent(false, StringDecoder.decode("") + errorMessage.message))
        }
    }

}
