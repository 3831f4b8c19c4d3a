/*
 * Keeps the crop frame in picture pixels and works out again at each draw the scale and offset
 * that fit the whole picture, centred, into the view; touches are turned back into picture pixels
 * through that same scale, so the frame stays right when the view is resized. A press picks a
 * corner handle or the frame's inside, the following moves shift that corner or the whole frame
 * within the picture, and the cut takes the same rectangle rounded to whole pixels.
 */
package com.pelvivel.superpower.scan

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.min

/**
 * The scan screen's crop view: shows the picture fitted into the view under a frame that the user drags by a
 * corner, or moves by its inside; [getCroppedBitmap] cuts the framed part out. The frame starts round the whole picture.
 */
class CropImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /**
     * Null until setCropBitmap; drawing, touching and cutting do nothing while it is null.
     */
    private var bitmap: Bitmap? = null
    private val crop = RectF() // in picture pixels
    /**
     * Filled by onDraw and read by onTouchEvent, which refuses touches while it is still empty
     * before the first draw.
     */
    private val shown = RectF() // where the picture is drawn, in view pixels
    private val density = resources.displayMetrics.density
    private val framePaint = Paint().apply { style = Paint.Style.STROKE; color = Color.WHITE; strokeWidth = 2 * density }
    private val shadePaint = Paint().apply { color = 0x99000000.toInt() }
    /**
     * NONE, a corner index 0 to 3 (0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right), or
     * MOVE.
     */
    private var handle = NONE
    private var lastX = 0f
    private var lastY = 0f

    fun setCropBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap
        // Each new picture resets the frame to cover all of it.
        crop.set(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        invalidate()
    }

    fun getCroppedBitmap(): Bitmap? {
        val picture = bitmap ?: return null
        val area = Rect().also { crop.round(it) }
        // round takes the nearest whole pixels, intersect clamps them to the picture, and the
        // empty check refuses a zero-sized area, since createBitmap needs a positive width and
        // height.
        if (!area.intersect(0, 0, picture.width, picture.height) || area.isEmpty) return null
        return Bitmap.createBitmap(picture, area.left, area.top, area.width(), area.height())
    }

    override fun onDraw(canvas: Canvas) {
        val picture = bitmap ?: return
        // The smaller ratio fits the picture on both axes; for a 2000 by 1000 picture in a 1080 by
        // 1920 view, scale = min(0.54, 1.92) = 0.54, so it is drawn 1080 by 540 with top = (1920 -
        // 540) / 2 = 690.
        val scale = min(width / picture.width.toFloat(), height / picture.height.toFloat())
        val left = (width - picture.width * scale) / 2
        val top = (height - picture.height * scale) / 2
        shown.set(left, top, left + picture.width * scale, top + picture.height * scale)
        canvas.drawBitmap(picture, null, shown, null)
        val frame = toView(scale)
        // Four bands shade the picture outside the frame: above and below across the full width,
        // then left and right over the frame's height only, so no part is shaded twice.
        canvas.drawRect(shown.left, shown.top, shown.right, frame.top, shadePaint)
        canvas.drawRect(shown.left, frame.bottom, shown.right, shown.bottom, shadePaint)
        canvas.drawRect(shown.left, frame.top, frame.left, frame.bottom, shadePaint)
        canvas.drawRect(frame.right, frame.top, shown.right, frame.bottom, shadePaint)
        canvas.drawRect(frame, framePaint)
    }

    private fun toView(scale: Float) = RectF(
        shown.left + crop.left * scale, shown.top + crop.top * scale,
        shown.left + crop.right * scale, shown.top + crop.bottom * scale,
    )

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val picture = bitmap ?: return false
        if (shown.isEmpty) return false
        // Equals the scale onDraw used, since shown's width is the picture's width times that
        // scale.
        val scale = shown.width() / picture.width
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val frame = toView(scale)
                val reach = 24 * density
                val corners = floatArrayOf(frame.left, frame.top, frame.right, frame.top, frame.left, frame.bottom, frame.right, frame.bottom)
                // Corners are tried in order 0 to 3 and the first within 24 dp on both axes wins;
                // a press off the corners but inside the frame moves it, and anywhere else returns
                // false, so this view gets no further events of that gesture.
                handle = (0 until 4).firstOrNull { abs(corners[2 * it] - event.x) < reach && abs(corners[2 * it + 1] - event.y) < reach }
                    ?: if (frame.contains(event.x, event.y)) MOVE else NONE
                lastX = event.x
                lastY = event.y
                return handle != NONE
            }
            MotionEvent.ACTION_MOVE -> if (handle != NONE) {
                // Finger movement divided by the scale becomes picture pixels; at scale 0.54 a
                // 27-pixel move shifts the edge by 50 picture pixels.
                drag((event.x - lastX) / scale, (event.y - lastY) / scale, picture)
                lastX = event.x
                lastY = event.y
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> handle = NONE
        }
        return true
    }

    /** Moves the held corner (or the whole frame) by dx, dy picture pixels, keeping it on the picture and not smaller than MIN_SIZE. */
    private fun drag(dx: Float, dy: Float, picture: Bitmap) {
        val w = picture.width.toFloat()
        val h = picture.height.toFloat()
        if (handle == MOVE) {
            // The offset is clamped so the whole frame stays on the picture; its size does not
            // change.
            val mx = dx.coerceIn(-crop.left, w - crop.right)
            val my = dy.coerceIn(-crop.top, h - crop.bottom)
            crop.offset(mx, my)
            return
        }
        // The frame cannot shrink below 32 picture pixels, or the picture's shorter side when that
        // is smaller.
        val size = min(MIN_SIZE, min(w, h))
        // Even handles (0, 2) hold the left edge and odd ones the right; handles below 2 hold the
        // top. Each edge is clamped between the picture's border and the opposite edge less the
        // minimum size.
        if (handle % 2 == 0) crop.left = (crop.left + dx).coerceIn(0f, crop.right - size)
        else crop.right = (crop.right + dx).coerceIn(crop.left + size, w)
        if (handle < 2) crop.top = (crop.top + dy).coerceIn(0f, crop.bottom - size)
        else crop.bottom = (crop.bottom + dy).coerceIn(crop.top + size, h)
    }

    /** What a crop produced: the pictures' sources, the frame's corners, the two rectangles, rotation and sample size. */
    open class CropResult(
        originalBitmap: Bitmap?,
        val originalUri: Uri?,
        bitmap: Bitmap?,
        val uri: Uri?,
        val error: Exception?,
        val cropPoints: FloatArray,
        val wholeImageRect: Rect?,
        val cropRect: Rect?,
        val rotation: Int,
        val sampleSize: Int,
    )

    private companion object {
        const val NONE = -1
        /**
         * 4 keeps MOVE apart from the corner indexes 0 to 3 that onTouchEvent assigns to handle.
         */
        const val MOVE = 4
        const val MIN_SIZE = 32f
    }
}
