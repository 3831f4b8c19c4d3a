/*
 * start first calls stop, so at most one pulse animator and one lifecycle observer exist at a
 * time. The observer wraps the running animator and is removed again in stop. startAnimator is an
 * alias of start.
 */
package com.pelvivel.superpower.utils

import android.animation.ValueAnimator
import android.view.View
import androidx.lifecycle.Lifecycle
import com.luck.arrive.walkon.pulseAnimator
import com.pelvivel.nnn.common.AnimatorLCO

/** The beating "open" buttons: a quick pulse, cancelled when [lifecycle] ends. */
class HeartBeatAnimatorUtils(private val lifecycle: Lifecycle) {
    private var animator: ValueAnimator? = null
    private var observer: AnimatorLCO? = null

    fun start(view: View) {
        stop()
        animator = view.pulseAnimator(1.12f, 800L).also {
            observer = AnimatorLCO(it).also { lco -> lifecycle.addObserver(lco) }
            it.start()
        }
    }

    fun startAnimator(view: View) = start(view)

    fun stop() {
        animator?.cancel()
        animator = null
        observer?.let { lifecycle.removeObserver(it) }
        observer = null
    }
}
