/*
 * Robolectric tests for the red-packet extra dialog and the loading dialog that comes after it.
 * The first test registers itself on the default EventBus so that onDone counts each
 * RedPacketDoneEvent. It then opens the extra dialog, clicks open and drains the main looper. It
 * expects both dialogs to be gone, exactly one done event and a positive
 * SessionStore.maxRetryDelay. The second test reaches the loading dialog's lazily built progress
 * animator by reflection and ends it, which drives the timeout path.
 */
package com.pelvivel.superpower.ui.dialog

import android.animation.ValueAnimator
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.luck.arrive.walkon.RedPacketDoneEvent
import com.luck.arrive.walkon.RedPacketListener
import com.luck.arrive.walkon.SessionStore
import com.luck.arrive.walkon.SettingItem
import com.pelvivel.superpower.ui.dialog.common.CommonRedPacketExtraDialog
import com.pelvivel.superpower.ui.dialog.common.RedPacketLoadingNewDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommonRedPacketExtraDialogTest {
    /**
     * Counts done events across the whole first test; a fresh test instance per method means it
     * starts at 0 each time.
     */
    private var done = 0

    @Subscribe
    fun onDone(event: RedPacketDoneEvent) {
        done++
    }

    @Test
    fun openingPlaysTheRewardAdThenMarksTheRoundDone() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SettingItem.initialize(activity)
        // Set to zero first, so the last check can only pass if the opening flow wrote a positive
        // value here.
        SessionStore.maxRetryDelay = 0L
        // Registered before show, so any done event posted during the flow reaches onDone. The
        // finally block unregisters so the default bus keeps no reference to this instance.
        EventBus.getDefault().register(this)
        try {
            val extra = CommonRedPacketExtraDialog.newInstance("home")
            extra.show(activity.supportFragmentManager, "extra")
            // Runs the queued show transaction so the view and binding exist before ivOpen is
            // clicked.
            shadowOf(Looper.getMainLooper()).idle()
            extra.binding.ivOpen.performClick()
            shadowOf(Looper.getMainLooper()).idle()

            assertFalse(extra.isAdded)
            assertTrue(activity.supportFragmentManager.fragments.none { it is RedPacketLoadingNewDialog })
            assertEquals(1, done)
            assertTrue(SessionStore.maxRetryDelay > 0L)
        } finally {
            EventBus.getDefault().unregister(this)
        }
    }

    /** The red-packet loading whose wait runs out before its ad has shown or failed tells its listener of the failure once. */
    @Test
    fun aWaitThatRunsOutBeforeTheAdAnswersFailsOnce() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var failed = 0
        val loading = RedPacketLoadingNewDialog.newInstance("home")
        loading.setCommonRedPkgListener(object : RedPacketListener {
            override fun onAdFail() { failed++ }
        })
        loading.show(activity.supportFragmentManager, "loading")
        activity.supportFragmentManager.executePendingTransactions()
        // Kotlin keeps a by lazy property's Lazy in a private field named with a $delegate suffix.
        // Reflection opens it so the test can reach the animator, and reading value builds it if
        // it was not built yet.
        val progress = RedPacketLoadingNewDialog::class.java.getDeclaredField("processAnimator\$delegate").apply { isAccessible = true }
            .get(loading) as Lazy<*>
        (progress.value as ValueAnimator).end() // the wait runs out before the ad has shown or failed

        // end() calls the animator's end listeners at once, so the count is read without idling. A
        // count of 1 rather than 2 shows that failure is reported a single time.
        assertEquals(1, failed)
    }
}
