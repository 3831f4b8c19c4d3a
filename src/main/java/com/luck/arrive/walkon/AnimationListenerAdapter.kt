package com.luck.arrive.walkon

import android.view.animation.Animation

/** Animation.AnimationListener with empty steps, to override only the ones needed. */
open class AnimationListenerAdapter : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}
    override fun onAnimationEnd(animation: Animation?) {}
    override fun onAnimationRepeat(animation: Animation?) {}
}
