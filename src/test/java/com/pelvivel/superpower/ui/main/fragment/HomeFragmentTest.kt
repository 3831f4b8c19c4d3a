/*
 * Robolectric tests of the home tab inside CNDCGJMainActivity, which the top-level startMainScreen
 * builds; NewUserCashTest and MainActivityTest use it too. Risk mode is switched on before each
 * test and off after, since the policy sits in the shared PolicyRegistry. State goes into
 * AppConfigStore and SessionStore before the host starts, because the tab reads it while starting.
 * The checks then read those stores and the tab's views. Opened dialogs are tracked with
 * FragmentLifecycleCallbacks that record every attach, so only fragments attached after
 * registration are seen.
 */
package com.pelvivel.superpower.ui.main.fragment

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.luck.arrive.walkon.AdManager
import com.luck.arrive.walkon.AmountFormatter
import com.luck.arrive.walkon.AppConfigStore
import com.luck.arrive.walkon.Callback
import com.luck.arrive.walkon.ConfigHolder
import com.luck.arrive.walkon.DateUtils
import com.luck.arrive.walkon.NewUserPrizeDialog
import com.luck.arrive.walkon.PolicyRegistry
import com.luck.arrive.walkon.SessionStore
import com.pelvivel.superpower.R
import com.pelvivel.superpower.ui.activity.CNDCGJMainActivity
import com.pelvivel.superpower.ui.activity.CNDCGJRedPkgRainActivity
import com.pelvivel.superpower.ui.activity.CNDCGJSharkActivity
import com.pelvivel.superpower.ui.dialog.LavLargeRedPacketDialog
import com.pelvivel.superpower.ui.dialog.adbox.AdBoxWithdrawDialog
import com.pelvivel.superpower.ui.dialog.common.CommonRedPacketChargeDialog
import com.pelvivel.superpower.ui.dialog.common.CommonRedPacketLoadingDialog
import com.pelvivel.superpower.ui.dialog.common.CommonRedPacketOpenDialog
import com.pelvivel.superpower.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

/** The tab host as the splash starts it. */
fun startMainScreen(): CNDCGJMainActivity = Robolectric.buildActivity(CNDCGJMainActivity::class.java).setup().get()

/** The home tab as the tab host shows it: the daily reset of its counters, the background-music toggle, the red-packet rain. */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    // The shared config store the tab reads and resets; values are set on it before home() so the
    // tab sees them when it is created.
    private val store = AppConfigStore.getInstance()

    // Risk mode: the tab asks for no permissions, whose names are hidden strings (empty here).
    @Before
    fun riskMode() {
        PolicyRegistry.getPolicy(ConfigHolder.Keys.RED_PKG_RISK).enabled = true
        SessionStore.channelName = "test"
    }

    @After
    fun normalMode() {
        // Switched back so later tests start in normal mode.
        PolicyRegistry.getPolicy(ConfigHolder.Keys.RED_PKG_RISK).enabled = false
    }

    private fun home(): HomeFragment {
        val activity = startMainScreen()
        // Idling lets the activity's start-up posts run so the tab is attached and has its view.
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
    }

    @Test
    fun aNewDayResetsTheDailyCountersAndABrokenSignInStreakButTheSameDayKeepsThem() {
        // A reset time two days back puts the last reset on an earlier day, so this launch counts
        // as a new day.
        store.setDailyResetTime(System.currentTimeMillis() - 2 * HomeFragment.H_24_MS)
        store.setShakeCount(5)
        store.setRedPkgCount(3)
        store.setStepCount(1200)
        // Four sign-in days followed by a two-day gap are a broken streak, so they also go to
        // zero.
        store.setSignInDays(4)

        home()
        // The reset time moves to today.
        assertTrue(DateUtils.isSameDay(System.currentTimeMillis(), store.getDailyResetTime()))
        assertEquals(0, store.getShakeCount())
        assertEquals(0, store.getRedPkgCount())
        assertEquals(0L, store.getStepCount())
        assertEquals(0, store.getCheckInDays())

        // Second launch on the same day: the values set now survive, and the step label shows
        // 1500.
        store.setShakeCount(2)
        store.setStepCount(1500)
        val home = home()
        assertEquals(2, store.getShakeCount())
        assertEquals("1500", home.requireView().findViewById<TextView>(R.id.step)!!.text.toString())
    }

    /** The dialogs opened from now on in the activity and its fragments, in the order they open. */
    private fun HomeFragment.opened(): List<Fragment> = mutableListOf<Fragment>().also { opened ->
        requireActivity().supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            // The true flag passed with this callback also records fragments added to child
            // managers, such as the tab's own dialogs.
            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
                opened += f
            }
        }, true)
    }

    @Test
    fun aNewUsersFirstVisitShowsTheServersBalanceAndOffersTheNewUserPrize() {
        // A WeChat login with rewards enabled makes this a new user's first visit.
        AdManager.getInstance().loginWithWechat("home-new-user", false, object : Callback<String> {
            override fun onSuccess(result: String) {}
        })
        store.setRewardEnabled(true)
        // A local balance, set so the check below can tell the server's value apart from it.
        SessionStore.maxAdWaitTime = 5555L
        val home = home()
        // 200 ms lets the balance request and the posted prize dialog run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(ShadowDialog.getLatestDialog() is NewUserPrizeDialog)
        // the balance shown is the server's, not the one the app had
        assertNotEquals(5555L, SessionStore.maxAdWaitTime)
        // The label formats the balance with AmountFormatter, passing 10000 as the second
        // argument.
        assertEquals(AmountFormatter.format(SessionStore.maxAdWaitTime, 10000L),
            home.requireView().findViewById<TextView>(R.id.tv_red_packets_cash)!!.text.toString())
    }

    @Test
    fun aReturningUsersFirstDialogIsTheRedPacketTheLaunchAsksFor() {
        store.setRewardEnabled(false)
        // Only created so far, so the callback is registered before start and resume open the
        // launch dialog; registering after setup would miss it.
        val controller = Robolectric.buildActivity(CNDCGJMainActivity::class.java).create()
        val opened = mutableListOf<Fragment>()
        controller.get().supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
                opened += f
            }
        }, true)
        controller.start().postCreate(null).resume().visible()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // With rewards off, the loading red packet is among the dialogs the launch opens.
        assertTrue(opened.any { it is CommonRedPacketLoadingDialog })
    }

    @Test
    fun theBubblesAndEntriesOpenTheirDialogsAndScreens() {
        val home = home()
        val activity = home.requireActivity() as MainActivity
        // Registered before any click, so opened.last() is the dialog each click has just opened.
        val opened = home.opened()
        val dialogs = listOf(
            R.id.red_pkg1 to CommonRedPacketOpenDialog::class.java,
            R.id.red_pkg2 to CommonRedPacketLoadingDialog::class.java,
            R.id.red_pkg3 to CommonRedPacketChargeDialog::class.java,
            R.id.red_pkg4 to CommonRedPacketOpenDialog::class.java,
            R.id.red_packet_view to CommonRedPacketOpenDialog::class.java,
            R.id.gold_text to CommonRedPacketLoadingDialog::class.java,
            R.id.cl_new_withdraw to AdBoxWithdrawDialog::class.java,
            R.id.cl_large_red_packet to LavLargeRedPacketDialog::class.java,
        )
        // Each click must open its mapped type as the newest attached fragment; the type name
        // labels any failure.
        for ((id, type) in dialogs) {
            home.requireView().findViewById<View>(id)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue("$type", type.isInstance(opened.last()))
        }
        // red_packet_view hides itself once clicked.
        assertEquals(View.GONE, home.requireView().findViewById<View>(R.id.red_packet_view)!!.visibility)

        home.requireView().findViewById<View>(R.id.shake_layout)!!.performClick()
        // The shake entry starts CNDCGJSharkActivity instead of opening a dialog.
        assertEquals(CNDCGJSharkActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        home.requireView().findViewById<View>(R.id.cl_question)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The question entry switches the host to its question tab.
        assertTrue(activity.isShowGameQuestion())
    }

    @Test
    fun theMusicButtonPausesAndResumesTheBackgroundMusic() {
        // Gives every media source a 60-second length so the shadow player can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        val home = home()
        val button = home.requireView().findViewById<View>(R.id.iv_home_bg_voice)!!
        // mediaPlayer is private, so it is read by reflection.
        val player = HomeFragment::class.java.getDeclaredField("mediaPlayer").apply { isAccessible = true }
            .get(home) as android.media.MediaPlayer
        // The button starts selected with the music playing, and each click flips both together.
        assertTrue(button.isSelected)
        assertTrue(player.isPlaying)

        button.performClick()
        assertFalse(button.isSelected)
        assertFalse(player.isPlaying)

        button.performClick()
        assertTrue(button.isSelected)
        assertTrue(player.isPlaying)
    }

    @Test
    fun theRainEntryOpensTheRainAndThePacketsCaughtThereGoIntoTheRedPacketChain() {
        val home = home()
        home.requireView().findViewById<View>(R.id.red_packet_rain_layout)!!.performClick()
        val started = shadowOf(home.requireActivity()).nextStartedActivity
        assertEquals(CNDCGJRedPkgRainActivity::class.java.name, started.component!!.className)

        // Only created at first, so the catch and the callback are in place before start runs the
        // rain.
        val controller = Robolectric.buildActivity(CNDCGJRedPkgRainActivity::class.java, started).create()
        val rain = controller.get()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        // The rain field is the first child of the content view, and its first child is a falling
        // packet.
        val field = rain.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        // Catches that one packet before the rain starts.
        field.getChildAt(0).performClick()
        val opened = mutableListOf<Fragment>()
        // Not recursive: this records only the rain activity's own fragments.
        rain.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
                opened += f
            }
        }, false)
        controller.start().postCreate(null).resume().visible()
        // Advances by exactly the rain's length, RAIN_MS.
        looper.idleFor(Duration.ofMillis(CNDCGJRedPkgRainActivity.RAIN_MS))

        // One catch is counted, the field is emptied and the activity stays open, with the caught
        // packet passed on to the loading dialog.
        assertEquals(1, rain.caught)
        assertEquals(0, field.childCount)
        assertFalse(rain.isFinishing)
        assertTrue(opened.first() is CommonRedPacketLoadingDialog)
    }
}
