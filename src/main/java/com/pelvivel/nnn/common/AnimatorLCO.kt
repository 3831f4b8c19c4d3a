/*
 * Ties a ValueAnimator to a lifecycle: the animation pauses on pause, resumes on resume and is
 * cancelled on destroy. On destroy the observer also detaches itself.
 */
package com.pelvivel.nnn.common

import android.animation.ValueAnimator
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class AnimatorLCO(val va: ValueAnimator) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // ValueAnimator.resume only has an effect on a paused animator, so the first resume after
        // start leaves it unchanged.
        va.resume()
    }

    override fun onPause(owner: LifecycleOwner) {
        va.pause()
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        va.cancel()
        // Detaching here stops the lifecycle from holding this observer and its animator after
        // destroy.
        owner.lifecycle.removeObserver(this)
        super.onDestroy(owner)
    }
}
