/*
 * Shows a full-width sheet pinned to the bottom of a transparent window, plays the lavGuide
 * animation, and then closes itself. It closes either when the animation listener reports the end
 * or as soon as the activity is paused. Both routes go through the overridden finish, so the same
 * exit transition is used.
 */
package com.pelvivel.superpower.ui.notify

import android.animation.Animator
import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import com.pelvivel.superpower.R
import com.pelvivel.superpower.databinding.ActivityNotificationSetBinding
import com.luck.arrive.walkon.LazyFactory

class HWNotificationOpenActivity : Activity() {
    private val binding by LazyFactory.create { ActivityNotificationSetBinding.inflate(layoutInflater) }

    override fun finish() {
        // Passing 0 as the enter animation leaves the screen underneath without a transition,
        // while this one leaves with R.anim.activity_exit.
        super.finish()
        overridePendingTransition(
            0,
            R.anim.activity_exit
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window.decorView.setBackgroundColor(resources.getColor(R.color.transparent))
        window.attributes.gravity = Gravity.BOTTOM
        window.attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        binding.lavGuide.repeatCount = 1
        binding.lavGuide.addAnimatorListener(object :Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                finish()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
    }

    override fun onPause() {
        super.onPause()
        // Leaving the app or covering this screen ends it, so it is not shown again on return.
        finish()
    }

}
