/*
 * A single runnable posted on the view shows the phrase at index modulo size, moves the index on
 * and reposts itself every 3000 ms. startScroll and stopScroll only add and remove that runnable.
 */
package com.pelvivel.superpower.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A one-line notice that shows its phrases one after another while it scrolls (the shake screen's winners list). */
class ScrollNoticeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var phrases: List<String> = emptyList()
    private var index = 0
    private var scrolling = false
    private val next = object : Runnable {
        override fun run() {
            // An empty list ends the loop but leaves scrolling true, so a later setPhrases starts
            // it again.
            if (phrases.isEmpty()) return
            text = phrases[index % phrases.size]
            index++
            postDelayed(this, INTERVAL)
        }
    }

    fun setPhrases(list: List<String>) {
        // Copied, so later changes to the caller's list do not show.
        phrases = ArrayList(list)
        index = 0
        if (scrolling) {
            stopScroll()
            startScroll()
        } else if (phrases.isNotEmpty()) {
            text = phrases[0]
        }
    }

    fun startScroll() {
        scrolling = true
        removeCallbacks(next)
        next.run()
    }

    fun stopScroll() {
        scrolling = false
        removeCallbacks(next)
    }

    private companion object {
        const val INTERVAL = 3000L
    }
}
