/*
 * Robolectric tests of the reward-ad loading dialog's progress bar. The first test reads the bar's
 * duration in seconds from the RED_PKG_RISK policy and advances the looper just past it. It
 * expects the finish callback once, the bar at 100 and the dialog dismissed. The second test
 * clicks close before any time passes and expects the dialog gone without the callback.
 */
package com.pelvivel.superpower.ui.dialog

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.luck.arrive.walkon.ConfigHolder
import com.luck.arrive.walkon.PolicyRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RewardAdLoadingDialogTest {

    @Test
    fun progressFillsThenHandsOnAndCloses() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var finished = 0
        val dialog = RewardAdLoadingDialog.create()
        dialog.setProgressFinish { finished++ }
        dialog.show(activity.supportFragmentManager, "loading")
        // The wait comes from the policy, so the test follows whatever duration it holds. For
        // example, 3 seconds gives 3 × 1000 + 100 = 3100 ms of looper time.
        val seconds = PolicyRegistry.getPolicy(ConfigHolder.Keys.RED_PKG_RISK).durationSeconds.toLong()
        // Nothing has run yet, because show only queued the transaction.
        assertEquals(0, finished)
        // The extra 100 ms makes sure the last frame and the hand-on fall inside the idled span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000 + 100))
        assertEquals(1, finished)
        assertEquals(100, dialog.binding.progress.progress)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun closingBeforeTheProgressFillsDoesNotHandOn() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var finished = 0
        val dialog = RewardAdLoadingDialog.create()
        dialog.setProgressFinish { finished++ }
        dialog.show(activity.supportFragmentManager, "loading")
        // Creates the view synchronously, so the binding and ivClose exist before the click,
        // without advancing the clock.
        activity.supportFragmentManager.executePendingTransactions()
        dialog.binding.ivClose.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // 0 after idling shows that closing did not call the finish callback.
        assertEquals(0, finished)
        assertFalse(dialog.isAdded)
    }
}
