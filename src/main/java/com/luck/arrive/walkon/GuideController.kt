package com.luck.arrive.walkon

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A first-run guide: dims the screen but for a hole around the target view and shows a custom view beside it,
 * until hide(). Built with Builder.create(context).target(..).customView(..).gravity(..).shape(..).offset(..)
 * .radius(..).build().
 */
class GuideController private constructor(private val builder: Builder) {
    enum class Gravity { TOP, BOTTOM }

    enum class Shape { RECTANGULAR, CIRCULAR }

    private var layer: View? = null

    fun show(parent: ViewGroup) {
        hide()
        val target = builder.target ?: return
        val place = IntArray(2).also { target.getLocationInWindow(it) }
        val origin = IntArray(2).also { parent.getLocationInWindow(it) }
        val left = (place[0] - origin[0]).toFloat()
        val top = (place[1] - origin[1]).toFloat()
        val hole = RectF(left, top, left + target.width, top + target.height)
        val guide = GuideLayer(parent.context, hole, builder.shape, builder.radius.toFloat())
        builder.customView?.let { view ->
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.leftMargin = hole.left.toInt() + builder.offsetX
            if (builder.gravity == Gravity.BOTTOM) {
                params.topMargin = hole.bottom.toInt() + builder.offsetY
            } else {
                params.gravity = android.view.Gravity.BOTTOM
                params.bottomMargin = parent.height - hole.top.toInt() - builder.offsetY
            }
            (view.parent as? ViewGroup)?.removeView(view)
            guide.addView(view, params)
        }
        parent.addView(guide, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        layer = guide
    }

    fun hide() {
        layer?.let { (it.parent as? ViewGroup)?.removeView(it) }
        layer = null
    }

    @SuppressLint("ViewConstructor")
    private class GuideLayer(context: Context, private val hole: RectF, private val shape: Shape, private val radius: Float) :
        FrameLayout(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(0xB0, 0, 0, 0) }
        private val path = Path()

        init {
            setWillNotDraw(false)
            isClickable = true
        }

        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            path.reset()
            path.fillType = Path.FillType.EVEN_ODD
            path.addRect(0f, 0f, w.toFloat(), h.toFloat(), Path.Direction.CW)
            if (shape == Shape.CIRCULAR) {
                path.addCircle(hole.centerX(), hole.centerY(), maxOf(hole.width(), hole.height()) / 2, Path.Direction.CW)
            } else {
                path.addRoundRect(hole, radius, radius, Path.Direction.CW)
            }
        }

        override fun onDraw(canvas: Canvas) = canvas.drawPath(path, paint)
    }

    class Builder private constructor(private val context: Context?) {
        internal var target: View? = null
        internal var customView: View? = null
        internal var gravity = Gravity.BOTTOM
        internal var shape = Shape.RECTANGULAR
        internal var offsetX = 0
        internal var offsetY = 0
        internal var radius = 0

        fun target(view: View) = apply { target = view }
        fun customView(view: View) = apply { customView = view }
        fun gravity(gravity: Gravity) = apply { this.gravity = gravity }
        fun shape(shape: Shape) = apply { this.shape = shape }
        fun offset(x: Int, y: Int) = apply { offsetX = x; offsetY = y }
        fun radius(radius: Int) = apply { this.radius = radius }
        fun build() = GuideController(this)

        companion object {
            @JvmStatic
            fun create(context: Context?) = Builder(context)
        }
    }
}
