/*
 * Tests for the organ host: the splash's hand-off to it, its four bottom tabs over a ViewPager2,
 * the step home's guide and permission flow, and the settings tab. The host helper marks the guide
 * as shown and idles the looper. The select helper picks a tab through the bottom navigation. The
 * current helper finds the visible page's fragment. Preferences are initialised before each test
 * and cleared after, so a value stored in one test does not leak into the next.
 */
package com.pelvivel.superpower.ui.organ

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.luck.arrive.walkon.AppConfigStore
import com.luck.arrive.walkon.SessionStore
import com.luck.arrive.walkon.SettingItem
import com.luck.arrive.walkon.SettingsStore
import com.pelvivel.superpower.R
import com.pelvivel.superpower.scan.ui.ScanFragment
import com.pelvivel.superpower.ui.WebViewActivity
import com.pelvivel.superpower.ui.activity.CNDCGJAboutUsActivity
import com.pelvivel.superpower.ui.activity.CNDCGJSplashActivity
import com.pelvivel.superpower.ui.happy.HappyFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OrganMainActivityTest {
    /**
     * Runs all work already queued on the main looper, without advancing time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // The stores' preferences, as the Application sets them at start (once a process), emptied after each test
    @Before
    fun prefs() = SettingItem.initialize(RuntimeEnvironment.getApplication())

    @After
    fun clear() = SettingItem.clear()

    /**
     * The guide is marked as shown first, so no guide overlay covers the host in tests that don't
     * exercise it.
     */
    private fun host(): OrganMainActivity {
        SessionStore.guideShown = true
        return Robolectric.buildActivity(OrganMainActivity::class.java).setup().get().also { idle() }
    }

    /**
     * The tab number is used as the menu item ID, and the test then expects the same number as the
     * pager position, so the menu IDs must equal their positions.
     */
    private fun OrganMainActivity.select(tab: Int) {
        findViewById<BottomNavigationView>(R.id.bottom_view)!!.selectedItemId = tab
        idle()
    }

    /**
     * Relies on only the shown page being resumed with a view; first throws if no fragment
     * matches.
     */
    private fun OrganMainActivity.current() =
        supportFragmentManager.fragments.first { it.isResumed && it.view != null }

    @Test
    fun theSplashHandsOnToTheOrganHostInOrganMode() {
        val app = RuntimeEnvironment.getApplication()
        // With privacy agreed and IbuStatus set to 1, the splash targets the organ host; 21
        // seconds of looper time let its timers run out before the started intent is read.
        AppConfigStore.getInstance().setPrivacyAgreed(true)
        SettingsStore.IbuStatus = 1
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val splash = Robolectric.buildActivity(CNDCGJSplashActivity::class.java, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        assertEquals(OrganMainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun tabHostShowsItsFourTabsAndSwitchesBetweenThem() {
        val activity = host()
        val menu = activity.findViewById<BottomNavigationView>(R.id.bottom_view)!!.menu
        // The menu titles must appear in exactly this order: home, scan, happy, setting.
        assertEquals(listOf(R.string.bottom_home, R.string.tab_scan, R.string.tab_happy, R.string.tab_setting).map(activity::getString),
            (0 until menu.size()).map { menu.getItem(it).title.toString() })
        val pager = activity.findViewById<ViewPager2>(R.id.vp_content)!!
        assertTrue(activity.current() is OrganHomeStepFragment)

        for ((tab, type) in listOf(1 to ScanFragment::class.java, 2 to HappyFragment::class.java, 3 to OrganSettingFragment::class.java)) {
            activity.select(tab)
            assertEquals(tab, pager.currentItem)
            assertTrue(type.isInstance(activity.current()))
        }
        // Moving the pager directly must check the matching menu item, so the binding works in
        // both directions.
        pager.currentItem = 0
        idle()
        assertTrue(menu.getItem(0).isChecked)
    }

    @Test
    fun stepHomeGuidesOnceThenAsksForTheSportPermissionAndOnceGrantedTellsTheSteps() {
        // With the guide flag cleared, the guide overlay sits in the window's decor view; closing
        // it sets the flag and removes the view.
        SessionStore.guideShown = false
        val activity = Robolectric.buildActivity(OrganMainActivity::class.java).setup().get().also { idle() }
        val decor = activity.window.decorView
        decor.findViewById<View>(R.id.guide_close)!!.performClick()
        assertTrue(SessionStore.guideShown)
        assertEquals(null, decor.findViewById<View>(R.id.guide_close))

        val view = activity.current().requireView()
        // Without the permission, tapping the guide view shows the tip card and requests
        // ACTIVITY_RECOGNITION.
        view.findViewById<View>(R.id.guide_view)!!.performClick()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.cv_permission_tip)!!.visibility)
        assertEquals(activity.getString(R.string.permission_activity_title), view.findViewById<TextView>(R.id.tv_permission_title)!!.text.toString())
        assertEquals(Manifest.permission.ACTIVITY_RECOGNITION, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])

        // Once the permission is granted and 321 steps are stored, the same tap shows the step
        // toast filled with "321".
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
        AppConfigStore.getInstance().setStepCount(321)
        view.findViewById<View>(R.id.guide_view)!!.performClick()
        assertEquals(activity.getString(R.string.home_msg6, "321"), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun settingsTabStoresTheAdSwitchAndOpensItsPages() {
        // The ad flag is set before the host is built, so the switch starts checked; two clicks
        // turn it off and then on again.
        SettingsStore.isAdEnabled = true
        val activity = host()
        activity.select(3)
        val view = activity.current().requireView()
        val switch = view.findViewById<Switch>(R.id.sw_ad)!!
        assertTrue(switch.isChecked)
        view.findViewById<View>(R.id.rl_ad_sw)!!.performClick()
        assertFalse(switch.isChecked)
        assertFalse(SettingsStore.isAdEnabled)
        view.findViewById<View>(R.id.rl_ad_sw)!!.performClick()
        assertTrue(SettingsStore.isAdEnabled)

        // One shadow is reused, and each nextStartedActivity call pops one intent, so each click
        // is checked in turn.
        val started = shadowOf(activity)
        view.findViewById<View>(R.id.rf_about_us)!!.performClick()
        assertEquals(CNDCGJAboutUsActivity::class.java.name, started.nextStartedActivity.component!!.className)
        view.findViewById<View>(R.id.rf_privacy)!!.performClick()
        val page = started.nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)

        view.findViewById<View>(R.id.rf_feed_back)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Submitting with empty text leaves the dialog open.
        dialog.findViewById<View>(R.id.tv_submit)!!.performClick()
        assertTrue(dialog.isShowing)
        dialog.findViewById<EditText>(R.id.et_feedback)!!.setText("more tiles")
        dialog.findViewById<View>(R.id.tv_submit)!!.performClick()
        idle() // the app's server's answer
        // After a non-empty submit, the sent toast appears and the dialog is dismissed.
        assertEquals(activity.getString(R.string.feedback_sent), ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isShowing)
    }
}
