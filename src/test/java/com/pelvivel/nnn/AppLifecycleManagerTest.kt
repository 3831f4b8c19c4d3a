/*
 * Checks that AppLifecycleManager, as an observer of ProcessLifecycleOwner, flips isAppForeground
 * as the only activity starts and stops. It also records enterBackgroundTime when the app moves to
 * the background.
 */
package com.pelvivel.nnn

import androidx.activity.ComponentActivity
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.InitializationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AppLifecycleManagerTest {

    @Test
    fun tracksForegroundAndTheTimeTheAppWentToTheBackground() {
        // what the system does at process start: the manifest's start-up provider attaches ProcessLifecycleOwner
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.pelvivel.superpower.androidx-startup")
        // as the Application registers it at start
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleManager)
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        assertTrue(AppLifecycleManager.isAppForeground)

        // Read before the stop, so the recorded background time can be checked to be no earlier.
        val before = System.currentTimeMillis()
        controller.pause().stop()
        // ProcessLifecycleOwner posts its stop event after a delay on the main looper, so idling
        // one second lets the background callback fire.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertFalse(AppLifecycleManager.isAppForeground)
        assertTrue(AppLifecycleManager.enterBackgroundTime >= before)
    }
}
