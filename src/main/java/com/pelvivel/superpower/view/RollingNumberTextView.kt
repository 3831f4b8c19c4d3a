/*
 * Both setContent forms cancel any running roll first. The two-value form animates a float over
 * 1000 ms and rewrites the text on every frame. Text passes through textFormat only when the
 * format contains a %, e.g. "Total %s" gives "Total 3.20".
 */
package com.pelvivel.superpower.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text view that shows an amount and rolls from one amount to another (the red-packet dialogs' cash figures). */
class RollingNumberTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var textFormat = ""
    private var animator: ValueAnimator? = null

    fun setTextFormat(format: String) {
        textFormat = format
    }

    fun setContent(content: String) {
        animator?.cancel()
        text = formatted(content)
    }

    fun setContent(from: String, to: String) {
        val start = from.toFloatOrNull()
        val end = to.toFloatOrNull()
        if (start == null || end == null) return setContent(to)
        // Decimals follow the end value: "12.50" gives 2 and "12" gives 0, so a roll to "12" shows
        // whole numbers throughout.
        val decimals = to.substringAfter('.', "").length
        animator?.cancel()
        animator = ValueAnimator.ofFloat(start, end).setDuration(1000).apply {
            addUpdateListener { text = formatted(String.format("%.${decimals}f", it.animatedValue as Float)) }
            start()
        }
        text = formatted(from)
    }

    private fun formatted(value: String) = if (textFormat.contains('%')) String.format(textFormat, value) else value

    override fun onDetachedFromWindow() {
        // Uses end, not cancel, so a detached view is left showing the final amount.
        animator?.end()
        super.onDetachedFromWindow()
    }
}
