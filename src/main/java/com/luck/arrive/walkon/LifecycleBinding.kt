package com.luck.arrive.walkon

import android.animation.ValueAnimator
import androidx.lifecycle.LifecycleOwner
import com.airbnb.lottie.LottieAnimationView
import com.pelvivel.nnn.common.AnimatorLCO
import com.pelvivel.superpower.common.core.ext.LottieAnimationViewLCO

/** Pauses, resumes and cancels the animator with the owner's lifecycle. */
fun ValueAnimator.bindLifecycle(owner: LifecycleOwner) {
    owner.lifecycle.addObserver(AnimatorLCO(this))
}

/** Pauses, resumes and cancels the Lottie animation with the owner's lifecycle. */
fun LottieAnimationView.bindLifecycle(owner: LifecycleOwner) {
    owner.lifecycle.addObserver(LottieAnimationViewLCO(this))
}
