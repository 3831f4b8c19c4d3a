/*
 * Shows a dialog that cannot be cancelled and fills a progress bar from 0 to 100 at a steady rate.
 * The duration comes from the RED_PKG_RISK policy. When the bar finishes, the dialog dismisses
 * itself and runs the block given to setProgressFinish, so that block must be set before the
 * animation ends. The close icon can dismiss it early. In that case onDestroy strips the
 * animator's listeners before cancelling it, so the finish block does not run.
 */
package com.pelvivel.superpower.ui.dialog

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import com.pelvivel.superpower.common.core.base.BaseCommonDialog
import com.pelvivel.superpower.databinding.DialogRewardAdaLoadingBinding
import com.luck.arrive.walkon.ConfigHolder
import com.luck.arrive.walkon.PolicyRegistry
import com.luck.arrive.walkon.RedPacketListener

class RewardAdLoadingDialog : BaseCommonDialog<DialogRewardAdaLoadingBinding>() {

    /**
     * Stored by setCommonRedPkgListener.
     */
    private var listener: RedPacketListener? = null


    companion object {
        fun create(): RewardAdLoadingDialog {
            return RewardAdLoadingDialog()
        }
    }

    override fun getViewBinding(): (
            LayoutInflater,
            ViewGroup?,
            Boolean
            ) -> DialogRewardAdaLoadingBinding = DialogRewardAdaLoadingBinding::inflate

    private var mAnim: ValueAnimator? = null
    /**
     * Called once, only when the animation runs to completion.
     */
    private var mProgressFinish: (() -> Unit)? = null
    private fun showProgress() {
        // For example, durationSeconds = 3 gives 3000 ms for the full 0 to 100 sweep.
        val durationMs = PolicyRegistry.getPolicy(ConfigHolder.Keys.RED_PKG_RISK).durationSeconds * 1000L

        val valueAnimator = ValueAnimator.ofInt(0, 100)
        valueAnimator.addUpdateListener { animator ->
            val progress = animator.animatedValue as Int
            binding.progress.setProgress(progress)
        }
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            // Cancelling also delivers onAnimationEnd, which is why onDestroy removes the
            // listeners first.
            override fun onAnimationEnd(animation: Animator) {
                dismiss()
                mProgressFinish?.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.duration = durationMs
        mAnim = valueAnimator
        valueAnimator.start()

    }

    override fun onDestroy() {
        super.onDestroy()
        // This order matters: cancelling with listeners still attached would dismiss the dialog
        // again and fire mProgressFinish.
        mAnim?.removeAllListeners()
        mAnim?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps cannot close it, so only the close icon or the finished
        // animation ends the dialog.
        this.dialog?.setCancelable(false)
        this.dialog?.setOnCancelListener {
            //nothing
        }

        showProgress()
        binding.ivClose.setOnClickListener {
            this.dismiss()
        }
    }

    private fun showInterstitialAd() {

    }

    fun setCommonRedPkgListener(listener: RedPacketListener) {
        this.listener = listener
    }

    fun setProgressFinish(
        block: () -> Unit
    ) {
        mProgressFinish = block
    }

}
