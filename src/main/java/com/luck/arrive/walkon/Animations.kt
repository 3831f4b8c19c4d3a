/*
 * Small helpers for animation and timing: no-op animation listener bases, two coroutine flows that
 * count down, a CountDownTimer bound to a lifecycle, a lazy factory for Java callers, and a
 * Camera-based rotation about the Y axis. Apart from SimpleAnimationListener extending
 * AnimationListenerAdapter, the pieces are independent and used alone.
 */
package com.luck.arrive.walkon

import android.graphics.Camera
import android.os.CountDownTimer
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

open class AnimationListenerAdapter : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}
    override fun onAnimationEnd(animation: Animation?) {}
    override fun onAnimationRepeat(animation: Animation?) {}
}

open class SimpleAnimationListener : AnimationListenerAdapter()

/** count-1, ..., 1, 0: one value each [periodMillis]. */
fun countDownFlow(count: Int, periodMillis: Long): Flow<Int> = flow {
    /**
     * The delay comes before each emit, so the first value arrives one period after collection
     * starts: count 3 gives 2, 1, 0 over three periods, and a count of 0 or less emits nothing.
     */
    for (left in count - 1 downTo 0) {
        delay(periodMillis)
        emit(left)
    }
}

/** this, this-1, ..., 0, then again from this: one value each [periodMillis], for as long as it is collected. */
fun Int.flowLoop(periodMillis: Long): Flow<Int> = flow {
    while (true) {
        // Here emit comes before the delay, so each round starts at once: 2 yields 2, 1, 0, 2, 1,
        // 0 and so on, until the collector is cancelled.
        for (left in this@flowLoop downTo 0) {
            emit(left)
            delay(periodMillis)
        }
    }
}

/** A CountDownTimer that stops with [owner]. */
object CountDownHelper {
    fun start(owner: LifecycleOwner, durationMillis: Long, intervalMillis: Long, tick: (Long) -> Unit, finish: () -> Unit): CountDownTimer {
        val timer = object : CountDownTimer(durationMillis, intervalMillis) {
            override fun onTick(millisUntilFinished: Long) = tick(millisUntilFinished)
            override fun onFinish() = finish()
        }
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            // Cancelling on destroy keeps tick and finish from running after the owner is gone.
            override fun onDestroy(owner: LifecycleOwner) = timer.cancel()
        })
        // start() returns the same timer, so a caller can still cancel it before the owner is
        // destroyed.
        return timer.start()
    }
}

object LazyFactory {
    @JvmStatic
    fun <T> create(initializer: () -> T): Lazy<T> = lazy(initializer)
}

/** Turns a view about the Y axis in depth, seen from [depthZ] away; [reverse] moves it away rather than near. */
class Rotate3dAnimation(
    private val fromDegrees: Float,
    private val toDegrees: Float,
    private val centerX: Float,
    private val centerY: Float,
    private val depthZ: Float,
    private val reverse: Boolean
) : Animation() {
    private val camera = Camera()

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        val degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime
        val matrix = t.matrix
        camera.save()
        // The depth goes from depthZ down to 0 when reverse is false, and from 0 up to depthZ when
        // it is true; at interpolatedTime 0.5 it is half of depthZ either way.
        camera.translate(0f, 0f, depthZ * if (reverse) interpolatedTime else 1f - interpolatedTime)
        camera.rotateY(degrees)
        camera.getMatrix(matrix)
        camera.restore()
        // Moving the pivot to the origin before the rotation and back after it makes the view turn
        // about (centerX, centerY) rather than about its top-left corner.
        matrix.preTranslate(-centerX, -centerY)
        matrix.postTranslate(centerX, centerY)
    }
}
