/*
 * Draws a dimmed layer over a parent view with a clear hole round one target view, and places an
 * optional guide view beside the hole. The Builder collects target, guide, side, shape, offset and
 * corner radius; show adds a full-size Layer to the parent and positions hole and guide in a
 * posted task. Each overlay keeps at most one layer, since show first removes the previous one.
 * GuideController repeats the Builder, Gravity and Shape names.
 */
package com.luck.arrive.walkon

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A dimmed layer over a screen with a hole round a target view and a guide view beside it:
 * `Builder.create(context).setTargetView(v).setGuideView(g).setGravity(..).setShape(..).build().show(decorView)`.
 */
class GuideOverlay private constructor(private val options: Builder) {
    enum class Gravity { TOP, BOTTOM, LEFT, RIGHT }
    enum class Shape { RECTANGULAR, CIRCULAR }

    private var layer: Layer? = null

    fun show(parent: ViewGroup) {
        hide()
        // With no target set, show returns after hide, so it still removes any earlier layer.
        val target = options.targetView ?: return
        val layer = Layer(parent.context).also { layer = it }
        parent.addView(layer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Placement waits for a post so parent and target are laid out; before that their sizes
        // and positions can be zero.
        layer.post { layer.place(target, parent) }
    }

    fun hide() {
        layer?.let { (it.parent as? ViewGroup)?.removeView(it) }
        layer = null
    }

    @SuppressLint("ViewConstructor")
    private inner class Layer(context: Context) : FrameLayout(context) {
        private val hole = RectF()
        private val dim = Paint().apply { color = 0xB3000000.toInt() }
        private val clear = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }

        init {
            setWillNotDraw(false)
            // The software layer gives the view its own offscreen bitmap, so CLEAR erases only
            // this layer's dim and shows the screen beneath.
            setLayerType(LAYER_TYPE_SOFTWARE, null)
            // Being clickable, the layer takes every touch, including those over the hole, so the
            // screen beneath cannot be tapped.
            isClickable = true
        }

        fun place(target: View, parent: ViewGroup) {
            // Both positions are window coordinates; subtracting the parent's makes the hole
            // relative to the layer, which fills the parent.
            val t = IntArray(2).also { target.getLocationInWindow(it) }
            val p = IntArray(2).also { parent.getLocationInWindow(it) }
            val left = (t[0] - p[0]).toFloat()
            val top = (t[1] - p[1]).toFloat()
            hole.set(left, top, left + target.width, top + target.height)
            options.guideView?.let { guide ->
                (guide.parent as? ViewGroup)?.removeView(guide)
                guide.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
                val w = guide.measuredWidth
                val h = guide.measuredHeight
                // For BOTTOM, a hole from x 100 to 300 with bottom 500 and a guide 80 wide puts
                // the guide at x 160, y 500.
                val (x, y) = when (options.gravity) {
                    Gravity.BOTTOM -> hole.centerX() - w / 2f to hole.bottom
                    Gravity.TOP -> hole.centerX() - w / 2f to hole.top - h
                    Gravity.LEFT -> hole.left - w to hole.centerY() - h / 2f
                    Gravity.RIGHT -> hole.right to hole.centerY() - h / 2f
                }
                addView(guide, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                    // The margins keep the guide inside the parent; when the guide is larger than
                    // the parent, the upper bound becomes 0 so coerceIn stays valid.
                    leftMargin = (x + options.offsetX).toInt().coerceIn(0, (parent.width - w).coerceAtLeast(0))
                    topMargin = (y + options.offsetY).toInt().coerceIn(0, (parent.height - h).coerceAtLeast(0))
                })
            }
            invalidate()
        }

        override fun onDraw(canvas: Canvas) {
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), dim)
            // An empty hole, as before place has run, leaves the whole layer dimmed.
            if (hole.isEmpty) return
            if (options.shape == Shape.CIRCULAR) {
                // The diameter is the target's longer side: a 200 by 80 target gets radius 100
                // round its centre.
                canvas.drawCircle(hole.centerX(), hole.centerY(), maxOf(hole.width(), hole.height()) / 2, clear)
            } else {
                // The radius is in pixels; the default 0 gives square corners.
                canvas.drawRoundRect(hole, options.radius.toFloat(), options.radius.toFloat(), clear)
            }
        }
    }

    /** Setters under both names the screens use (GuideController: target, customView, gravity, ...). */
    class Builder private constructor(val context: Context?) {
        internal var targetView: View? = null
        internal var guideView: View? = null
        internal var gravity = Gravity.BOTTOM
        internal var shape = Shape.RECTANGULAR
        internal var offsetX = 0
        internal var offsetY = 0
        internal var radius = 0

        /**
         * Each setter returns the same Builder so calls chain; each short name calls its set-named
         * twin.
         */
        fun setTargetView(view: View) = apply { targetView = view }
        fun target(view: View) = setTargetView(view)
        fun setGuideView(view: View) = apply { guideView = view }
        fun customView(view: View) = setGuideView(view)
        fun setGravity(gravity: Gravity) = apply { this.gravity = gravity }
        fun gravity(gravity: Gravity) = setGravity(gravity)
        fun setShape(shape: Shape) = apply { this.shape = shape }
        fun shape(shape: Shape) = setShape(shape)
        fun setOffset(x: Int, y: Int) = apply { offsetX = x; offsetY = y }
        fun offset(x: Int, y: Int) = setOffset(x, y)
        fun setRadius(radius: Int) = apply { this.radius = radius }
        fun radius(radius: Int) = setRadius(radius)
        fun build() = GuideOverlay(this)

        companion object {
            @JvmStatic
            fun create(context: Context?) = Builder(context)
        }
    }
}

/** GuideController's names for [GuideOverlay]. */
object GuideController {
    object Builder {
        @JvmStatic
        fun create(context: Context?) = GuideOverlay.Builder.create(context)
    }

    object Gravity {
        @JvmField val TOP = GuideOverlay.Gravity.TOP
        @JvmField val BOTTOM = GuideOverlay.Gravity.BOTTOM
        @JvmField val LEFT = GuideOverlay.Gravity.LEFT
        @JvmField val RIGHT = GuideOverlay.Gravity.RIGHT
    }

    object Shape {
        @JvmField val RECTANGULAR = GuideOverlay.Shape.RECTANGULAR
        @JvmField val CIRCULAR = GuideOverlay.Shape.CIRCULAR
    }
}
