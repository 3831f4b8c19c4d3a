/*
 * Ties a LottieAnimationView's playback to a lifecycle: paused on pause, resumed on resume,
 * cancelled on destroy, when the observer also removes itself so the owner no longer reaches the
 * view through it.
 */
package com.pelvivel.superpower.common.core.ext

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.airbnb.lottie.LottieAnimationView

class LottieAnimationViewLCO(val va: LottieAnimationView) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        va.cancelAnimation()
        owner.lifecycle.removeObserver(this)
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        va.pauseAnimation()
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        va.resumeAnimation()
    }

}
