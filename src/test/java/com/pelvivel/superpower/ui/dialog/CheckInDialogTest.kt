package com.pelvivel.superpower.ui.dialog

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import android.view.View
import com.luck.arrive.walkon.AdManager
import com.luck.arrive.walkon.AppConfigStore
import com.luck.arrive.walkon.Callback
import com.luck.arrive.walkon.ConfigHolder
import com.luck.arrive.walkon.MessageHelper
import com.luck.arrive.walkon.PolicyRegistry
import com.luck.arrive.walkon.SessionStore
import com.luck.arrive.walkon.SettingItem
import com.luck.arrive.walkon.SyncManager
import com.pelvivel.superpower.R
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
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.TimeUnit

/** Two WeChat sign-ins with new codes: the app's server gives the second an account of its own, with nothing earned yet. */
fun newServerUser() {
    repeat(2) {
        AdManager.getInstance().loginWithWechat(UUID.randomUUID().toString(), false, object : Callback<String> {
            override fun onSuccess(result: String) {}
        })
    }
    shadowOf(Looper.getMainLooper()).idle()
}

@RunWith(RobolectricTestRunner::class)
class CheckInDialogTest {
    private lateinit var activity: AppCompatActivity
    private val userId get() = SessionStore.userProfile.userId.toString()

    @Before
    fun start() {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SettingItem.initialize(activity)
        newServerUser()
    }

    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private inline fun <reified T> shown() = activity.supportFragmentManager.fragments.filterIsInstance<T>()

    private fun today() = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() + TimeZone.getDefault().getOffset(System.currentTimeMillis()))

    private fun openCalendar(): CheckInDialog {
        val home = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        home.requireView().findViewById<View>(R.id.cl_sign_in)!!.performClick()
        idle()
        return shown<CheckInDialog>().single()
    }

    private fun startRiskMode() {
        PolicyRegistry.getPolicy(ConfigHolder.Keys.RED_PKG_RISK).enabled = true
        SessionStore.channelName = "test"
        activity = startMainScreen()
        idle(6) // the start's own red packet (the launch scene) plays out first
    }

    private val zone = TimeZone.getDefault()

    @After
    fun normalMode() {
        PolicyRegistry.getPolicy(ConfigHolder.Keys.RED_PKG_RISK).enabled = false
        TimeZone.setDefault(zone)
    }

    /**
     * From the home tab's sign-in button, in risk mode (the tab then asks for no permissions, whose names are hidden):
     * a full week starts a new round, and each day's check-in is credited by the app's server with that day's amount.
     */
    @Test
    fun eachDayIsCreditedItsOwnAmountByTheServerAndTheSyncKeepsIt() {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-12:00"))
        startRiskMode()
        AppConfigStore.getInstance().setCheckInRecords(userId, (7L downTo 1L).map { today() - it })
        AppConfigStore.getInstance().setSignInDays(7)
        SyncManager.getInstance().sync()
        idle()
        val cash = SessionStore.maxAdWaitTime

        var calendar = openCalendar()
        assertEquals("2500", calendar.binding.tvCheck1.text.toString())
        calendar.binding.tvCheckinRule.performClick()
        idle()
        assertEquals(1, shown<CheckInRuleDialog>().size)
        calendar.binding.getRedPacket.performClick()
        idle()

        assertTrue(MessageHelper.isTodayChecked())
        assertEquals(listOf(today()), AppConfigStore.getInstance().getCheckInRecords(userId))
        assertEquals(cash + 2500, SessionStore.maxAdWaitTime)
        val arrival = shown<CheckInGetRedPacketDialog>().single()
        assertEquals("0.25", arrival.binding.tvRedPacketArrival.text.toString())
        idle(3)
        assertFalse(arrival.isAdded)
        val guide = shown<CheckInGuideStartDialog>().single()
        assertEquals(guide.getString(R.string.check_guide_type_1), guide.binding.tvStartDay.text.toString())
        guide.dismiss()

        TimeZone.setDefault(TimeZone.getTimeZone("GMT+12:00")) // the same moment, 24 hours further east: the next day
        calendar = openCalendar()
        assertEquals("2500", calendar.binding.tvCheck1.text.toString()) // yesterday's credit
        assertEquals("5000", calendar.binding.tvCheck2.text.toString())
        calendar.binding.getRedPacket.performClick()
        idle()
        assertEquals("0.50", shown<CheckInGetRedPacketDialog>().single().binding.tvRedPacketArrival.text.toString())
        assertEquals(2, AppConfigStore.getInstance().getCheckInRecords(userId).size)

        SyncManager.getInstance().sync()
        idle()
        assertEquals(cash + 7500, SessionStore.maxAdWaitTime)
    }

    /** The calendar ticks the days of the round that were checked in, and no other. */
    @Test
    fun onlyTheDaysCheckedInAreTicked() {
        startRiskMode()
        AppConfigStore.getInstance().setCheckInRecords(userId, listOf(today() - 2, today() - 1))
        val calendar = openCalendar()
        val ticks = calendar.binding.run { listOf(checked1, checked2, checked3, checked4, checked5, checked6, checked7) }
        assertEquals(listOf(true, true, false, false, false, false, false), ticks.map { it.visibility == View.VISIBLE })
        calendar.binding.ivCancel.performClick() // closed, the calendar opens anew next time
    }

    /** The calendar still open when its screen is destroyed opens again on the next screen. */
    @Test
    fun theCalendarOpensAgainAfterItsScreenWentWhileItShowed() {
        val first = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        MessageHelper.showSignIn(first.get(), null)
        idle()
        first.pause().stop().destroy()
        MessageHelper.showSignIn(activity, null)
        idle()
        shown<CheckInDialog>().single().dismiss()
    }

    @Test
    fun theSeventhDayEndsWithTheWeeksReminderGuide() {
        AppConfigStore.getInstance().setSignInDays(7)
        CheckInGetRedPacketDialog.newInstance(25000L).show(activity.supportFragmentManager, "arrival")
        idle(3)
        assertEquals(1, shown<CheckInGuideEndDialog>().size)
        assertTrue(shown<CheckInGuideStartDialog>().isEmpty())
    }

    /** Recreated (as on rotation) while the arrival shows: the restored arrival shows the guide; the old one's wait ends with it. */
    @Test
    fun anArrivalRecreatedWithItsActivityShowsTheGuideOnce() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        CheckInGetRedPacketDialog.newInstance(2500L).show(controller.get().supportFragmentManager, "arrival")
        idle(1)
        controller.recreate()
        activity = controller.get()
        idle(3)
        assertEquals(1, shown<CheckInGuideStartDialog>().size)
    }
}
