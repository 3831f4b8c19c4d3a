/*
 * Draws a rounded-rectangle stroke whose sweep-gradient colours turn around its centre. An
 * infinite, linear animator runs from 0 to 360 degrees, stores the angle and invalidates the
 * drawable on each frame, and draw rebuilds the shader at that angle. The border moves only
 * between start and stop. AppIconAnimator fades a view and shrinks it to 60% over 600 ms, then
 * runs a callback; if the activity is finishing, it runs the callback at once.
 */
package com.luck.arrive.walkon

import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.SweepGradient
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.LinearInterpolator

/** A rounded border ([rx], [ry]) in a sweep of [colors] that runs round once every [durationMillis]. */
class RunningBorderDrawable(
    private val rx: Float,
    private val ry: Float,
    durationMillis: Int,
    private val colors: IntArray
) : Drawable(), Animatable {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // The stroke is half the corner radius rx wide, so rx 8 gives a 4-pixel stroke.
        strokeWidth = rx / 2
    }
    private val rect = RectF()
    private val rotation = Matrix()
    private var angle = 0f
    private val animator = ValueAnimator.ofFloat(0f, 360f).apply {
        duration = durationMillis.toLong()
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            angle = it.animatedValue as Float
            invalidateSelf()
        }
    }

    override fun draw(canvas: Canvas) {
        if (bounds.isEmpty) return
        val inset = paint.strokeWidth / 2
        // A stroke is centred on its path, so insetting by half its width keeps it inside the
        // bounds; a 4-pixel stroke is inset 2 pixels on each side.
        rect.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset)
        // The gradient is rotated about the rectangle's centre by the current angle, so the
        // colours travel round while the shape stays still.
        paint.shader = SweepGradient(rect.centerX(), rect.centerY(), colors, null).apply {
            rotation.setRotate(angle, rect.centerX(), rect.centerY())
            setLocalMatrix(rotation)
        }
        canvas.drawRoundRect(rect, rx, ry, paint)
    }

    override fun start() {
        // A second start call while the animator is already started does nothing, so the sweep
        // does not jump back to 0.
        if (!animator.isStarted) animator.start()
    }

    override fun stop() = animator.cancel()

    override fun isRunning() = animator.isRunning

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}

/** The cooling screen's app icons going away: faded and shrunk, then [onEnd]. */
class AppIconAnimator private constructor(private val activity: Activity) {
    fun animate(view: View, onEnd: Runnable) {
        // A finishing activity skips the animation and runs onEnd right away.
        if (activity.isFinishing) return onEnd.run()
        view.animate().alpha(0f).scaleX(0.6f).scaleY(0.6f).setDuration(600L).withEndAction(onEnd).start()
    }

    companion object {
        @JvmStatic
        fun create(activity: Activity) = AppIconAnimator(activity)
    }
}
