/*
 * Passes an Animator's lifecycle callbacks to optional lambdas and, when the animation ends, hides
 * the guide red-packet layout of the given main-screen binding. Start, pause, resume and cancel
 * call the adapter's default first and then their lambda, if one was given. The end callback does
 * something only while that layout is visible. An Android cancel also runs onAnimationEnd after
 * onAnimationCancel, so a cancelled animation fires onCancel and then hides the layout.
 */
package com.pelvivel.superpower.ui.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.pelvivel.superpower.databinding.ActivityMainBinding
import com.luck.arrive.walkon.makeGone

class GuideAnimatorListener: AnimatorListenerAdapter {
    private var onStart: Function0<Unit>?
    private var onResume: Function0<Unit>?
    private var onPause: Function0<Unit>?
    private var onCancel: Function0<Unit>?
    private var binding: ActivityMainBinding
    /**
     * Runs only at the end, and only together with hiding the layout.
     */
    private var onEnd: Function0<Unit>?

    constructor(
        onStart: Function0<Unit>?,
        onResume: Function0<Unit>?,
        onPause: Function0<Unit>?,
        onCancel: Function0<Unit>?,
        binding: ActivityMainBinding,
        onEnd: Function0<Unit>?
    ) : super() {
        this.onStart = onStart
        this.onResume = onResume
        this.onPause = onPause
        this.onCancel = onCancel
        // The binding is kept only so that onAnimationEnd can read and hide
        // layoutQuestionGuideRedPacket.
        this.binding = binding
        this.onEnd = onEnd
    }

    override fun onAnimationCancel(animation: Animator) {
        super.onAnimationCancel(animation)
        onCancel?.invoke()
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // The first end with the layout visible hides it and fires onEnd. Any later end, with the
        // layout already gone, skips onEnd as well.
        if (binding.layoutQuestionGuideRedPacket.visibility == View.VISIBLE) {
            binding.layoutQuestionGuideRedPacket.apply { makeGone() }
            onEnd?.invoke()
        }
    }

    override fun onAnimationPause(animation: Animator) {
        super.onAnimationPause(animation)
        onPause?.invoke()
    }

    override fun onAnimationResume(animation: Animator) {
        super.onAnimationResume(animation)
        onResume?.invoke()
    }

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        onStart?.invoke()
    }

}
