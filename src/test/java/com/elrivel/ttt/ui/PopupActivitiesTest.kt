/*
 * Runs the app's pop-up activities under Robolectric. For each one it checks what the page shows
 * and which settings counters a show leaves behind. It also checks whether a tap hands on to the
 * splash or a button only closes the page. setUp clears settings and sets a three-second
 * countdown. Tests then idle the main looper in 100 ms steps, drop earlier recorded starts with
 * fresh so that handedOn sees only the start an action caused, and find views by resource name.
 */
package com.elrivel.ttt.ui

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.elrivel.ttt.common.BaseActivity
import com.luck.arrive.walkon.AppConfigStore
import com.luck.arrive.walkon.RuleHolder
import com.luck.arrive.walkon.SessionStore
import com.luck.arrive.walkon.SettingItem
import com.luck.arrive.walkon.WalkOnSettings
import com.pelvivel.superpower.ui.activity.CNDCGJMainActivity
import com.pelvivel.superpower.ui.activity.CNDCGJSplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PopupActivitiesTest {

    @Before
    fun setUp() {
        // Settings are initialised against the test application and then cleared. This way the
        // counts of 1 and 2 asserted below cover only the shows made within one test.
        SettingItem.initialize(RuntimeEnvironment.getApplication())
        SettingItem.clear()
        // This is the default countdown. Tests that need another value (2, or -1 for none)
        // overwrite it before building their activity.
        RuleHolder.getRule("").countDown = 3
    }

    /**
     * Advances the looper clock in 100 ms steps and then runs whatever is due. idle(1000) takes
     * ten steps, idle(250) takes only two because the 50 ms remainder is dropped, and idle(0) just
     * runs pending tasks.
     */
    private fun idle(millis: Long) {
        repeat((millis / 100).toInt()) { ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS) }
        ShadowLooper.idleMainLooper()
    }

    /** Whether the pop-up handed on to the splash (and closed). */
    private fun handedOn(activity: Activity): Boolean {
        // No recorded start means no hand-on. A start to anything but the splash, or one where the
        // pop-up is not finishing, fails the test rather than returning false. The start read here
        // is consumed.
        val next = shadowOf(activity).nextStartedActivity ?: return false
        assertEquals(BaseActivity.SPLASH_ACTIVITY, next.component!!.className)
        assertTrue(activity.isFinishing)
        return true
    }

    /** Drops the starts recorded so far (they are kept per process, not per activity). */
    private fun <T : Activity> fresh(activity: T): T {
        // Each read of nextStartedActivity removes that entry, so looping until null empties the
        // queue.
        while (shadowOf(activity).nextStartedActivity != null) Unit
        return activity
    }

    /**
     * Resolves the id from its resource name at run time. A name that matches no view fails the
     * test at the !!.
     */
    private fun <T : Activity> View.byId(activity: T, name: String): View =
        activity.findViewById<View>(activity.resources.getIdentifier(name, "id", activity.packageName))!!

    @Test
    fun luckyRedPacketShowsItsAmountRecordsTheShowAndHandsOnOnTap() {
        val controller = Robolectric.buildActivity(LuckyRedPacketActivity::class.java).setup()
        val activity = fresh(controller.get())
        val root = activity.window.decorView
        assertTrue(WalkOnSettings.lastLoadTime > 0)
        assertEquals(1, WalkOnSettings.pageSize)
        assertEquals(View.VISIBLE, root.byId(activity, "tv_count_down").visibility)
        // the amount is re-drawn at random between 8.8 and 88.0
        val amount = root.byId(activity, "tv_amount") as TextView
        val deadline = System.currentTimeMillis() + 3000
        // The amount may still be empty right after setup. The test therefore polls in real time,
        // draining the main looper every 20 ms, for up to three seconds.
        while (amount.text.isEmpty() && System.currentTimeMillis() < deadline) { Thread.sleep(20); idle(0) }
        assertTrue(amount.text.toString().toFloat() in 8.8f..88.0f)

        idle(1000) // one second of three gone
        // The page is paused with two seconds left and then idled five more, and this must not
        // start the splash. Only the tap below hands on.
        controller.pause()
        idle(5000)
        assertFalse(handedOn(activity))
        root.byId(activity, "cl_content").performClick()
        assertTrue(handedOn(activity))
    }

    @Test
    fun aContentTapOpensTheAppAsTheLauncherDoesThroughTheSplashToTheMainScreen() {
        AppConfigStore.getInstance().setPrivacyAgreed(true)
        SessionStore.lastPermissionRequestTime = System.currentTimeMillis() // the splash's permission ask isn't due
        try {
            val controller = Robolectric.buildActivity(LuckyRedPacketActivity::class.java).setup()
            val popup = fresh(controller.get())
            popup.window.decorView.byId(popup, "cl_content").performClick()
            // The recorded intent is reused to build the splash, so the splash receives exactly
            // what the pop-up sent. The pop-up is torn down first.
            val toSplash = shadowOf(popup).nextStartedActivity
            controller.pause().stop().destroy()
            val splash = Robolectric.buildActivity(CNDCGJSplashActivity::class.java, toSplash).setup().get()
            idle(30_000)
            // Collects every start the splash recorded. The list doubles as the failure message,
            // so a miss shows where the splash went instead.
            val started = generateSequence { shadowOf(splash).nextStartedActivity }.map { it.component!!.className }.toList()
            assertTrue(started.toString(), CNDCGJMainActivity::class.java.name in started)
        } finally {
            // The privacy flag is put back even when an assertion fails, so later tests do not
            // start with it agreed.
            AppConfigStore.getInstance().setPrivacyAgreed(false)
        }
    }

    @Test
    fun luckyRedPacketWithoutCountdownHidesItAndHandsOnOnTapOnly() {
        RuleHolder.getRule("").countDown = -1
        val activity = Robolectric.buildActivity(LuckyRedPacketActivity::class.java).setup().get().let(::fresh)
        val root = activity.window.decorView
        // A countdown of -1 hides the countdown view. Even with ten seconds idled, nothing starts
        // on its own.
        assertEquals(View.GONE, root.byId(activity, "tv_count_down").visibility)
        idle(10_000)
        assertFalse(handedOn(activity))
        root.byId(activity, "cl_content").performClick()
        assertTrue(handedOn(activity))

        val closed = Robolectric.buildActivity(LuckyRedPacketActivity::class.java).setup().get().let(::fresh)
        // Closing finishes the page without any start. Both shows in this test, the tapped one and
        // this closed one, are expected to raise pageSize to 2.
        closed.window.decorView.byId(closed, "iv_close").performClick()
        assertTrue(closed.isFinishing)
        assertNull(shadowOf(closed).nextStartedActivity)
        assertEquals(2, WalkOnSettings.pageSize)
    }

    @Test
    fun sportRewardCountsItsShowsAndHandsOnOnTap() {
        RuleHolder.getRule("").countDown = 2
        val first = Robolectric.buildActivity(SportRewardActivity::class.java).setup().get().let(::fresh)
        first.window.decorView.byId(first, "iv_close").performClick()
        assertTrue(first.isFinishing)
        assertNull(shadowOf(first).nextStartedActivity)

        val activity = Robolectric.buildActivity(SportRewardActivity::class.java).setup().get().let(::fresh)
        // Two shows have been made here, the closed one included, and maxRetries is expected to
        // count both.
        assertTrue(WalkOnSettings.cacheExpireMillis > 0)
        assertEquals(2, WalkOnSettings.maxRetries)
        assertEquals(View.VISIBLE, activity.window.decorView.byId(activity, "tv_count_down").visibility)
        activity.window.decorView.byId(activity, "cl_content").performClick()
        assertTrue(handedOn(activity))
    }

    @Test
    fun randomMoneyLoopsItsCountdownAndOnlyCloseLeaves() {
        val activity = Robolectric.buildActivity(RandomMoneyActivity::class.java).setup().get().let(::fresh)
        val root = activity.window.decorView
        idle(20_000) // the 7-step countdown loops without ending the page
        // A tap on iv_open is expected neither to finish the page nor to start anything.
        root.byId(activity, "iv_open").performClick()
        assertFalse(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
        root.byId(activity, "iv_close").performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withdrawalPopUpsSlideInRecordTheirShowAndHandOnOnTap() {
        for (cls in listOf(NormalWithdrawalActivity::class.java, EmergencyWithdrawalActivity::class.java)) {
            val activity = Robolectric.buildActivity(cls).setup().get().let(::fresh)
            // Runs posted work, such as the slide-in, before the content is tapped.
            idle(0)
            val root = activity.window.decorView
            root.byId(activity, "content_view").performClick()
            assertTrue(cls.simpleName, handedOn(activity))
            val closed = Robolectric.buildActivity(cls).setup().get().let(::fresh)
            closed.window.decorView.byId(closed, "iv_close").performClick()
            assertTrue(closed.isFinishing)
            assertNull(shadowOf(closed).nextStartedActivity)
        }
        // Each class was shown twice. The test expects batchSize and clickCount at 2, and
        // startTime and installTime set.
        assertTrue(WalkOnSettings.startTime > 0)
        assertEquals(2, WalkOnSettings.batchSize)
        assertTrue(WalkOnSettings.installTime > 0)
        assertEquals(2, WalkOnSettings.clickCount)
        val emergency = Robolectric.buildActivity(EmergencyWithdrawalActivity::class.java).setup().get().let(::fresh)
        idle(0)
        assertTrue(emergency.translateAnimation != null)
    }

    @Test
    fun rafflePopUpsCloseOnTheCloseButton() {
        for (cls in listOf(AlipayRaffleAActivity::class.java, AlipayRaffleBActivity::class.java)) {
            val activity = Robolectric.buildActivity(cls).setup().get().let(::fresh)
            val root = activity.window.decorView
            root.byId(activity, "content_view").performClick()
            assertFalse(activity.isFinishing)
            root.byId(activity, "iv_close").performClick()
            assertTrue(cls.simpleName, activity.isFinishing)
        }
    }

    @Test
    fun realCoinWithdrawalShowsTheCashRecordsTheShowAndHandsOnOnTap() {
        // The test expects 123400 to appear in tv_money as 12.34, within 0.001.
        com.luck.arrive.walkon.SessionStore.maxAdWaitTime = 123400L
        val activity = Robolectric.buildActivity(RealCoinWithdrawalActivity::class.java).setup().get().let(::fresh)
        val root = activity.window.decorView
        val money = (root.byId(activity, "tv_money") as TextView).text.toString()
        assertEquals(12.34, money.toDouble(), 0.001)
        assertEquals(1, WalkOnSettings.pageIndex)
        assertTrue(WalkOnSettings.totalDuration > 0)
        // Back is swallowed: the page stays open after onBackPressed.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        root.byId(activity, "content_view").performClick()
        assertTrue(handedOn(activity))
        val closed = Robolectric.buildActivity(RealCoinWithdrawalActivity::class.java).setup().get().let(::fresh)
        closed.window.decorView.byId(closed, "iv_close").performClick()
        assertTrue(closed.isFinishing)
        assertNull(shadowOf(closed).nextStartedActivity)
        assertEquals(2, WalkOnSettings.pageIndex)
    }
}
