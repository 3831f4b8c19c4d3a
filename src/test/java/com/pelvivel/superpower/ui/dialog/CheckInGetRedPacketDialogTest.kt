package com.pelvivel.superpower.ui.dialog

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.luck.arrive.walkon.AppConfigStore
import com.pelvivel.superpower.R
import com.pelvivel.superpower.ui.dialog.common.CheckInGetRedPacketDialog
import com.pelvivel.superpower.ui.dialog.common.CheckInGuideEndDialog
import com.pelvivel.superpower.ui.dialog.common.CheckInGuideStartDialog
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
class CheckInGetRedPacketDialogTest {

    private fun arrive(days: Int): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        AppConfigStore.getInstance().setSignInDays(days)
        val dialog = CheckInGetRedPacketDialog.newInstance(25000L)
        dialog.show(activity.supportFragmentManager, "arrival")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("2.50", dialog.binding.tvRedPacketArrival.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(dialog.isAdded)
        return activity
    }

    @Test
    fun rewardShownThenTheReminderGuideOfTheWeek() {
        val start = arrive(3).supportFragmentManager.fragments.filterIsInstance<CheckInGuideStartDialog>().single()
        assertEquals(start.getString(R.string.check_guide_type_3), start.binding.tvStartDay.text.toString())

        val end = arrive(7).supportFragmentManager.fragments
        assertTrue(end.any { it is CheckInGuideEndDialog })
        assertTrue(end.none { it is CheckInGuideStartDialog })
    }
}
