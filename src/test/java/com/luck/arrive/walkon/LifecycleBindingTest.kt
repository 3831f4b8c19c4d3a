/*
 * Checks that bindLifecycle ties an animator to its activity: pausing the activity pauses the
 * animator, resuming resumes it, and destroying cancels it.
 */
package com.luck.arrive.walkon

import android.animation.ValueAnimator
import androidx.activity.ComponentActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LifecycleBindingTest {

    @Test
    fun animatorPausesResumesAndCancelsWithItsActivity() {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val animator = ValueAnimator.ofFloat(0f, 360f).apply {
            duration = 6000
            // An infinite repeat keeps the animator running, so only the lifecycle can stop it.
            repeatCount = ValueAnimator.INFINITE
            bindLifecycle(controller.get())
        }
        animator.start()

        controller.pause()
        assertTrue(animator.isPaused)
        controller.resume()
        assertFalse(animator.isPaused)
        assertTrue(animator.isRunning)

        controller.pause().stop().destroy()
        assertFalse(animator.isStarted)
    }
}
