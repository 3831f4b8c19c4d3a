/*
 * Starts view animations and hands each animator to bindLifecycle, which adds an observer for it
 * to the owner's lifecycle. The rotation and the pulse build an endless animator, bind it, then
 * start it. The bind helpers only bind and leave starting to the caller.
 */
package com.luck.arrive.walkon

// Other names and uses of bindLifecycle (LifecycleBinding.kt).

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.lifecycle.LifecycleOwner
import com.airbnb.lottie.LottieAnimationView

/**
 * These three names only bind, and the animator is not started here.
 */
fun ValueAnimator.bind(owner: LifecycleOwner) = bindLifecycle(owner)

fun ValueAnimator.bindWhenStart(owner: LifecycleOwner) = bindLifecycle(owner)

fun ValueAnimator.mLifecycle(owner: LifecycleOwner) = bindLifecycle(owner)

object AnimationBinder {
    @JvmStatic
    fun bind(view: LottieAnimationView, owner: LifecycleOwner) = view.bindLifecycle(owner)

    @JvmStatic
    fun bind(animator: ValueAnimator, owner: LifecycleOwner) = animator.bindLifecycle(owner)
}

/** Turns [view] round and round (6 s a turn) while [owner] lives. */
object RotationAnimator {
    @JvmStatic
    fun bind(view: View, owner: LifecycleOwner): ValueAnimator = ValueAnimator.ofFloat(0f, 360f).apply {
        duration = 6000L
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        // The angle runs from 0 up to 360. With the linear interpolator, each restart at 0 looks
        // the same as 360, so the turn never jumps.
        addUpdateListener { view.rotation = it.animatedValue as Float }
        bindLifecycle(owner)
        start()
    }
}

/** An endless grow-and-shrink of the view's scale, from 1 to [peak] and back. */
internal fun View.pulseAnimator(peak: Float, duration: Long): ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(
    this,
    PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, peak, 1f),
    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, peak, 1f)
).also {
    it.duration = duration
    it.repeatCount = ValueAnimator.INFINITE
}

/**
 * Grows to 110% and back every 1.2 seconds, and is bound to owner before it starts.
 */
fun View.startBreathAnim(owner: LifecycleOwner) = pulseAnimator(1.1f, 1200L).apply { bindLifecycle(owner); start() }

fun View.pulse(owner: LifecycleOwner) = startBreathAnim(owner)

fun View.addFlicker(owner: LifecycleOwner) = startBreathAnim(owner)
