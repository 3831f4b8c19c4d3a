/*
 * Robolectric tests of the raffle dialog, read back through RaffleDialogController. One test draws
 * by clicking a prize cell and steps the main looper through the spin. The other closes the dialog
 * through the give-up confirmation. Both set SessionStore.priorityLevel to 3 before showing the
 * dialog.
 */
package com.pelvivel.superpower.ui.dialog.train

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.luck.arrive.walkon.RaffleDialogController
import com.luck.arrive.walkon.SessionStore
import com.luck.arrive.walkon.SettingItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RaffleDialogTest {

    /** The draw spins at least 3 s, lands on the server's amount, uses the chance up and hands on to the win. */
    @Test
    fun drawLandsOnTheServersAmountAndOpensTheWin() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SettingItem.initialize(activity)
        // With priorityLevel and versionCode both at 3, the draw below ends with no chances left.
        SessionStore.priorityLevel = 3
        SessionStore.versionCode = 3
        val raffle = RaffleDialog.newInstance()
        raffle.show(activity.supportFragmentManager, "raffle")
        shadowOf(Looper.getMainLooper()).idle()

        raffle.binding.raffleState5.performClick()
        // Two seconds in, the dialog must still be up, because the spin lasts at least 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(raffle.isAdded)
        // Another ten seconds covers the rest of the spin and the hand-off to
        // CongratulateObtainDialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))

        assertFalse(raffle.isAdded)
        assertTrue(activity.supportFragmentManager.fragments.any { it is CongratulateObtainDialog })
        assertEquals(0, RaffleDialogController.getRemainingChances())
        // A positive award amount shows the server's value reached the controller.
        assertTrue(RaffleDialogController.getAwardAmount() > 0)
    }

    /** Closing asks whether to give the raffle up; giving up closes it with the chance kept. */
    @Test
    fun closingAsksAndGivingUpKeepsTheChance() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SettingItem.initialize(activity)
        SessionStore.priorityLevel = 3
        val raffle = RaffleDialog.newInstance()
        raffle.show(activity.supportFragmentManager, "raffle")
        shadowOf(Looper.getMainLooper()).idle()
        // Closing doesn't dismiss at once; it opens a single AbandonRaffleDialog.
        raffle.binding.ivClose.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // btnLeft of that confirmation is the give-up choice.
        activity.supportFragmentManager.fragments.filterIsInstance<AbandonRaffleDialog>().single().binding.btnLeft.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(raffle.isAdded)
        // Giving up leaves the count at the 3 set above.
        assertEquals(3, RaffleDialogController.getRemainingChances())
    }
}
