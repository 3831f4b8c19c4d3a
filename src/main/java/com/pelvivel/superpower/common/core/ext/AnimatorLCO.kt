/*
 * Ties a ValueAnimator to a lifecycle: it pauses on pause, resumes on resume, and is cancelled on
 * destroy, when the observer also unregisters itself so the owner stops referencing it.
 */
package com.pelvivel.superpower.common.core.ext

import android.animation.ValueAnimator
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class AnimatorLCO(val va: ValueAnimator) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        va.cancel()
        owner.lifecycle.removeObserver(this)
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        va.pause()
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        va.resume()
    }
}
