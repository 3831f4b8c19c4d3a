package com.elrivel.ttt.ui

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.luck.arrive.walkon.StringDecoder

/**
 * Runs once before the activity's first draw and starts a 500 ms accelerate-decelerate animation
 * of contentView from minus its height to 0. It stores the animator on the activity so onDestroy
 * can cancel it.
 */
internal class EmergencyAnimationStarter(
    private val view: View,
    private val activity: EmergencyWithdrawalActivity,
) : Runnable {
    override fun run() {
        // Read here, after layout, so the value is real: a 600 px view starts at -600f.
        val contentHeight = activity.binding.contentView.height
        val animator = ObjectAnimator.ofFloat(activity.binding.contentView, StringDecoder.decodeKGS(""), -contentHeight * 1f, 0f).apply {
            duration = 500
            interpolator = AccelerateDecelerateInterpolator()
        }
        animator.start()
        activity.translateAnimation = animator
    }
}
