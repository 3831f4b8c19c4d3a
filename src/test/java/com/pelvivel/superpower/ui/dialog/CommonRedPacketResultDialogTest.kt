/*
 * Robolectric tests of the red-packet result dialog's two exits. setUp builds a fresh activity,
 * initialises SettingItem and fixes two SessionStore values before each test. The show helper
 * creates the dialog with a page type, attaches a close callback, shows it and advances three
 * seconds of looper time. One test collects on the home page and expects the dialog gone and a
 * RaffleDialog attached. The other cancels on an empty page type and expects one callback call and
 * no raffle.
 */
package com.pelvivel.superpower.ui.dialog

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.luck.arrive.walkon.SessionStore
import com.luck.arrive.walkon.SettingItem
import com.pelvivel.superpower.ui.dialog.common.CommonRedPacketResultDialog
import com.pelvivel.superpower.ui.dialog.train.RaffleDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CommonRedPacketResultDialogTest {
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SettingItem.initialize(activity)
        // Fixed here so each test starts from the same stored values, whichever test ran before.
        SessionStore.priorityLevel = 0
        SessionStore.versionCode = 0
    }

    /**
     * The default onClose does nothing, so a test that doesn't check the callback can leave it
     * out.
     */
    private fun show(pageType: String, onClose: () -> Unit = {}): CommonRedPacketResultDialog =
        CommonRedPacketResultDialog.newInstance(1, 0.5f, pageType).also {
            it.setRedPacketResultCloseCallback(onClose)
            it.show(activity.supportFragmentManager, "result")
            // Runs any work posted or delayed within three seconds of virtual time before the
            // caller clicks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        }

    /** Collected with the raffle due (chances == award): the packets fly to the balance, then the raffle opens. */
    @Test
    fun collectFliesThePacketsThenOpensTheDueRaffle() {
        val result = show("home")
        result.binding.getRedPacket.performClick()
        // Five more seconds let the collection animation and anything it posts afterwards finish
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

        assertFalse(result.isAdded)
        assertTrue(activity.supportFragmentManager.fragments.any { it is RaffleDialog })
    }

    /** Closed on a cash page (hidden name: empty): no guides, the caller's close callback runs. */
    @Test
    fun closeOnACashPageHandsBackToTheCaller() {
        var closed = 0
        // The lambda counts calls, so the check below proves the callback ran exactly once.
        val result = show("") { closed++ }
        result.binding.ivCancel.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

        assertFalse(result.isAdded)
        assertEquals(1, closed)
        assertTrue(activity.supportFragmentManager.fragments.none { it is RaffleDialog })
    }
}
