/*
 * startFly drives progress from 0 to 1 over 800 ms. onDraw turns that single value into five
 * staggered positions on the straight line from the anchor's centre to the target's. A progress of
 * -1 means idle, and nothing is drawn. The arrive listener fires on the first update at or past
 * 0.6, and the end listener fires after the animator ends.
 */
package com.pelvivel.superpower.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.pelvivel.superpower.R

/**
 * Red packets flying from an anchor (or this view's centre) to a target view, as the red-packet dialogs show a reward
 * going into the cash total. The arrive listener runs when the first packet reaches the target, the end listener once
 * all have landed.
 */
class RedPacketFlyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var drawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.big_red_packet)
    private var anchor: View? = null
    private var target: View? = null
    private var onArrive: (() -> Unit)? = null
    private var onEnd: (() -> Unit)? = null
    private var progress = -1f
    private val count = 5

    fun setDrawable(drawable: Drawable) {
        this.drawable = drawable
    }

    fun setAnchor(view: View) {
        anchor = view
    }

    fun setTargetView(view: View) {
        target = view
    }

    fun setOnArriveListener(listener: () -> Unit) {
        onArrive = listener
    }

    fun setOnPacketArrivedListener(listener: () -> Unit) = setOnArriveListener(listener)

    fun setOnFlyEndListener(listener: () -> Unit) {
        onEnd = listener
    }

    fun setAnimEndCallback(callback: () -> Unit) = setOnFlyEndListener(callback)

    fun startAnim() = startFly()

    fun startFly() {
        var arrived = false
        ValueAnimator.ofFloat(0f, 1f).setDuration(800).apply {
            addUpdateListener {
                progress = it.animatedValue as Float
                // (5 - 2) / 5 = 0.6, the progress at which packet 0 reaches p = 1 in onDraw.
                if (!arrived && progress >= (count - 2f) / count) {
                    arrived = true
                    onArrive?.invoke()
                }
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    progress = -1f
                    invalidate()
                    // If no update crossed 0.6, arrive still fires once, before end.
                    if (!arrived) onArrive?.invoke()
                    onEnd?.invoke()
                }
            })
            start()
        }
    }

    private fun centreOf(view: View?, fallbackX: Float, fallbackY: Float): Pair<Float, Float> {
        if (view == null) return fallbackX to fallbackY
        val self = IntArray(2).also { getLocationInWindow(it) }
        val other = IntArray(2).also { view.getLocationInWindow(it) }
        // Window offsets are subtracted so the point is in this view's coordinates. With no view,
        // the fallback is used: the view's own centre for the anchor and its top centre for the
        // target.
        return (other[0] - self[0] + view.width / 2f) to (other[1] - self[1] + view.height / 2f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val d = drawable ?: return
        if (progress < 0f) return
        val (sx, sy) = centreOf(anchor, width / 2f, height / 2f)
        val (tx, ty) = centreOf(target, width / 2f, 0f)
        // Falls back to 48 px when the drawable has no intrinsic width, as colour drawables do;
        // height is ignored, so packets are square.
        val half = (d.intrinsicWidth.takeIf { it > 0 } ?: 48) / 2
        for (i in 0 until count) {
            // Packet i starts moving at progress i × 0.1 and lands at (3 + i × 0.5) / 5, so packet
            // 0 lands at 0.6 and packet 4 at 1.0. At progress 0.5, packet 0 is at p ≈ 0.83 and
            // packet 4 at 0.17.
            val p = ((progress * count - i * 0.5f) / (count - 2)).coerceIn(0f, 1f)
            val x = (sx + (tx - sx) * p).toInt()
            val y = (sy + (ty - sy) * p).toInt()
            d.setBounds(x - half, y - half, x + half, y + half)
            d.draw(canvas)
        }
    }
}
