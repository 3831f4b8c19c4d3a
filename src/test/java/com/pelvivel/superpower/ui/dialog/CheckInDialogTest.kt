package com.pelvivel.superpower.ui.dialog

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import android.view.View
import com.luck.arrive.walkon.AppConfigStore
import com.luck.arrive.walkon.ConfigHolder
import com.luck.arrive.walkon.MessageHelper
import com.luck.arrive.walkon.PolicyRegistry
import com.luck.arrive.walkon.SessionStore
import com.luck.arrive.walkon.SettingItem
import com.pelvivel.superpower.R
import com.pelvivel.superpower.app.SuperPowerApplication
import com.pelvivel.superpower.bean.CheckInInfo
import com.pelvivel.superpower.ui.dialog.checkin.CheckInDialog
import com.pelvivel.superpower.ui.dialog.common.CheckInGetRedPacketDialog
import com.pelvivel.superpower.ui.dialog.common.CheckInGuideEndDialog
import com.pelvivel.superpower.ui.dialog.common.CheckInGuideStartDialog
import com.pelvivel.superpower.ui.dialog.common.CheckInRuleDialog
import com.pelvivel.superpower.ui.main.fragment.HomeFragment
import com.pelvivel.superpower.ui.main.fragment.startMainScreen
import org.junit.After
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
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CheckInDialogTest {
    private lateinit var activity: AppCompatActivity
    private val userId get() = SessionStore.userProfile.userId.toString()

    @Before
    fun start() {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SettingItem.initialize(activity)
        SuperPowerApplication.checkInInfo = CheckInInfo().apply { amountDailyFake = listOf(2500, 5000, 7500, 10000, 12500, 15000, 30000) }
    }

    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private inline fun <reified T> shown() = activity.supportFragmentManager.fragments.filterIsInstance<T>()

    @After
    fun normalMode() {
        PolicyRegistry.getPolicy(ConfigHolder.Keys.RED_PKG_RISK).enabled = false
    }

    /** From the home tab's sign-in button, in risk mode (the tab then asks for no permissions, whose names are hidden). */
    @Test
    fun aFullWeekStartsANewRoundAndTodaysCheckInPaysDayOne() {
        PolicyRegistry.getPolicy(ConfigHolder.Keys.RED_PKG_RISK).enabled = true
        SessionStore.channelName = "test"
        activity = startMainScreen()
        idle(6) // the start's own red packet (the launch scene) plays out first
        val home = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        val today = MessageHelper.run { TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() + java.util.TimeZone.getDefault().getOffset(System.currentTimeMillis())) }
        AppConfigStore.getInstance().setCheckInRecords(userId, (7L downTo 1L).map { today - it })
        AppConfigStore.getInstance().setSignInDays(7)
        val cash = SessionStore.maxAdWaitTime

        home.requireView().findViewById<View>(R.id.cl_sign_in)!!.performClick()
        idle()
        val calendar = shown<CheckInDialog>().single()
        assertEquals("2500", calendar.binding.tvCheck1.text.toString())
        calendar.binding.tvCheckinRule.performClick()
        idle()
        assertEquals(1, shown<CheckInRuleDialog>().size)
        calendar.binding.getRedPacket.performClick()
        idle()

        assertTrue(MessageHelper.isTodayChecked())
        assertEquals(listOf(today), AppConfigStore.getInstance().getCheckInRecords(userId))
        assertEquals(cash + 2500, SessionStore.maxAdWaitTime)
        val arrival = shown<CheckInGetRedPacketDialog>().single()
        assertEquals("0.25", arrival.binding.tvRedPacketArrival.text.toString())

        idle(3)
        assertFalse(arrival.isAdded)
        val guide = shown<CheckInGuideStartDialog>().single()
        assertEquals(guide.getString(R.string.check_guide_type_1), guide.binding.tvStartDay.text.toString())
    }

    @Test
    fun theSeventhDayEndsWithTheWeeksReminderGuide() {
        AppConfigStore.getInstance().setSignInDays(7)
        CheckInGetRedPacketDialog.newInstance(25000L).show(activity.supportFragmentManager, "arrival")
        idle(3)
        assertEquals(1, shown<CheckInGuideEndDialog>().size)
        assertTrue(shown<CheckInGuideStartDialog>().isEmpty())
    }
}
