/*
 * Shows a task-progress dialog that displays SessionStore.maxLoginCount against the target
 * SessionStore.loadingState, as text and on a bar scaled by MAX_PROGRESS per unit. show fills in a
 * negative target before display, and onViewCreated picks the progress layout or the
 * extra-complete layout from isExtraComplete. Each RewardShownEvent runs startProgressAnimation,
 * which moves the bar forward one unit and then calls setCurrentProgress. setCurrentProgress
 * dismisses the dialog once the count equals the target.
 */
package com.pelvivel.superpower.ui.dialog.common

import org.greenrobot.eventbus.EventBus
import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.pelvivel.superpower.R
import com.pelvivel.superpower.app.SuperPowerApplication
import com.pelvivel.superpower.common.core.base.BaseCommonDialog
import com.pelvivel.superpower.common.core.base.annotation.BindEventBus
import com.pelvivel.superpower.databinding.DialogCommonTaskProgressBinding
import com.luck.arrive.walkon.AppConfigStore
import com.luck.arrive.walkon.Analytics
import com.luck.arrive.walkon.ExtraCompleteEvent
import com.luck.arrive.walkon.RewardShownEvent
import com.luck.arrive.walkon.RaffleRepository
import com.luck.arrive.walkon.RedPacketManager
import com.luck.arrive.walkon.SessionStore
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.bind
import com.luck.arrive.walkon.hide
import com.luck.arrive.walkon.show
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
class CommonTaskProgressDialog :
    BaseCommonDialog<DialogCommonTaskProgressBinding>() {

    /**
     * Created in onCreate, played in onResume and released in onDestroy; the safe calls skip it
     * while it is null.
     */
    private var soundPlayer: RaffleRepository? = null
    /**
     * Read only in onViewCreated, so setIsExtra must run before the view is created to choose the
     * extra-complete layout.
     */
    private var isExtraComplete = false
    /**
     * Runs 0 to MAX_PROGRESS over 1000 ms, which is one count on the bar.
     */
    private val valueAnimator = ValueAnimator.ofInt(
        0,
        MAX_PROGRESS
    ).apply {
        duration = 1000
    }

    override fun getViewBinding(): (LayoutInflater, ViewGroup?, Boolean) -> DialogCommonTaskProgressBinding {
        return DialogCommonTaskProgressBinding::inflate
    }

    /**
     * Syncs the text and bar to SessionStore; for example, target 5 and count 3 give max 500 and
     * progress 300, and count 5 would close the dialog.
     */
    internal fun setCurrentProgress() {
        binding.tvTaskProgressMax.text = StringDecoder.decode("") + SessionStore.loadingState
        binding.progressTask03.max = SessionStore.loadingState * MAX_PROGRESS
        binding.tvTaskProgress.text = SessionStore.maxLoginCount.toString()
        binding.progressTask03.progress = SessionStore.maxLoginCount * MAX_PROGRESS
        if (SessionStore.loadingState == SessionStore.maxLoginCount) {
            dismiss()
        }
    }

    private fun startProgressAnimation() {
        // The text holds the last shown count; if it already matches SessionStore, nothing
        // animates and the view is only refreshed.
        val checkStatus = binding.tvTaskProgress.text.toString().toInt()
        if(checkStatus == SessionStore.maxLoginCount) {
            setCurrentProgress()
        } else {
            binding.progressTask03.max = SessionStore.loadingState * MAX_PROGRESS
            valueAnimator.addUpdateListener {

                // For example, shown count 2 and target 5 give max 500, and progress moves from
                // 200 to 300; at the end, setCurrentProgress snaps the bar to the stored count.
                binding.progressTask03.progress = checkStatus * MAX_PROGRESS + it.animatedValue as Int
            }
            // While the animation runs, the complete button is disabled and the close icon is
            // shown; the second listener reverses both at the end.
            valueAnimator.addListener(object: Animator.AnimatorListener{
                override fun onAnimationStart(animation: Animator) {
                    binding.ivClose.show()
                    binding.btnGoComplete.isEnabled = false
                }
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            valueAnimator.addListener(object: Animator.AnimatorListener{
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    binding.ivClose.hide()
                    binding.btnGoComplete.isEnabled = true
                    setCurrentProgress()
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            valueAnimator.bind(viewLifecycleOwner)
            valueAnimator.start()
        }
    }

    companion object {
        /**
         * Bar units per counted step, so the bar can advance smoothly inside one step.
         */
        private const val MAX_PROGRESS = 100

        @JvmStatic
        fun newInstance(): CommonTaskProgressDialog {
            return CommonTaskProgressDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        soundPlayer = RaffleRepository(SuperPowerApplication.instance)

    }

    override fun onDestroy() {
        super.onDestroy()
        soundPlayer?.release()
    }

    override fun onResume() {
        super.onResume()
        // Plays on every resume, not only on the first display.
        soundPlayer?.play(R.raw.double_up_claim)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 禁止外部点击取消弹框
        dialog?.setCancelable(false)
        dialog?.setOnCancelListener {
        }

        binding.topTextExtra.text = StringDecoder.decode("")
        binding.tvFinishTaskToWithdraw.text = StringDecoder.decode("")

        // The label ends in count/target, for example 3/5.
        Analytics.logEvent(StringDecoder.decode(""), StringDecoder.decode("") + SessionStore.maxLoginCount + "/" + SessionStore.loadingState, StringDecoder.decode(""))

        if (isExtraComplete) {
            binding.contentLayout.visibility = View.GONE
            binding.contentLayoutExtraComplete.visibility = View.VISIBLE
            binding.btnKnow.setOnClickListener {
                dismiss()
            }
        } else {
            binding.contentLayout.visibility = View.VISIBLE
            binding.contentLayoutExtraComplete.visibility = View.GONE
            // Sets the starting text and bar without animation; startProgressAnimation later
            // parses this text as an integer.
            binding.tvTaskProgress.text = SessionStore.maxLoginCount.toString()
            binding.tvTaskProgressMax.text = StringDecoder.decode("") + SessionStore.loadingState
            binding.progressTask03.max = SessionStore.loadingState * MAX_PROGRESS
            binding.progressTask03.progress = SessionStore.maxLoginCount * MAX_PROGRESS
            binding.ivClose.setOnClickListener {
                Analytics.logEvent(StringDecoder.decode(""), StringDecoder.decode("") + SessionStore.maxLoginCount + "/" + SessionStore.loadingState, StringDecoder.decode(""))
                dismiss()

            }

            binding.btnGoComplete.setOnClickListener {
                val situation = StringDecoder.decode("") + SessionStore.maxLoginCount + "/" + SessionStore.loadingState
                Analytics.logEvent(StringDecoder.decode(""), situation, StringDecoder.decode(""))
                // Runs only while the dialog is attached to an activity, and passes the same
                // count/target label.
                activity?.let { RedPacketManager.showRedPacketIfAvailable(it, StringDecoder.decode("") + SessionStore.maxLoginCount + "/" + SessionStore.loadingState) }

            }
        }
    }

    /**
     * Runs on the main thread because startProgressAnimation updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshProgress(event: RewardShownEvent) {
        startProgressAnimation()
    }

    /**
     * Besides setting the flag, this stamps SessionStore.maxRetryDelay with the current time and
     * posts an ExtraCompleteEvent, even if the dialog is never shown.
     */
    fun setIsExtra(isComplete: Boolean) {
        isExtraComplete = isComplete
        SessionStore.maxRetryDelay = System.currentTimeMillis()
        EventBus.getDefault().post(ExtraCompleteEvent())
    }

    override fun show(manager: FragmentManager, tag: String?) {

        // A negative target is replaced by the configured task target count, so the view setup
        // scales a configured value.
        if (SessionStore.loadingState < 0) {
            SessionStore.loadingState = AppConfigStore.getInstance().taskTargetCount()
        }
        super.show(manager, tag)
    }

}
