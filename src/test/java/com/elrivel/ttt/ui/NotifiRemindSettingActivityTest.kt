/*
 * Each test starts from cleared SettingItem storage and builds NotifiRemindSettingActivity with
 * Robolectric, finding views by id name. The logged-out test checks that the notify block is
 * hidden and that the personalised ad switch clears only the auto-start flag. The logged-in test
 * checks that switches write WalkOnSettings. It also checks that values changed elsewhere come
 * back on resume and on a broadcast while the page is alive, but not after destroy.
 */
package com.elrivel.ttt.ui

import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import com.luck.arrive.walkon.AppConfigStore
import com.luck.arrive.walkon.SettingItem
import com.luck.arrive.walkon.WalkOnSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class NotifiRemindSettingActivityTest {

    @Before
    fun setUp() {
        SettingItem.initialize(RuntimeEnvironment.getApplication())
        SettingItem.clear()
    }

    /**
     * Looks the id up by name at run time; a missing view fails the !! with a
     * NullPointerException.
     */
    private fun NotifiRemindSettingActivity.v(name: String): View =
        findViewById<View>(resources.getIdentifier(name, "id", packageName))!!

    private fun NotifiRemindSettingActivity.sw(name: String): CompoundButton = v(name) as CompoundButton

    @Test
    fun loggedOutShowsOnlyThePersonalisedAdSwitch() {
        val activity = Robolectric.buildActivity(NotifiRemindSettingActivity::class.java).setup().get()
        assertEquals(View.GONE, activity.v("ll_notify").visibility)
        val userAd = activity.sw("sw_user_ad")
        assertTrue(userAd.isChecked)
        userAd.performClick()
        assertFalse(WalkOnSettings.autoStartEnabled)
        assertTrue(WalkOnSettings.notifyEnabled)
    }

    @Test
    fun loggedInSwitchesAreStoredAndReadBackOnResumeAndBroadcast() {
        // With a login count of 1, the test expects the logged-in notify block to be visible.
        AppConfigStore.getInstance().loginCount = 1
        WalkOnSettings.vibrateEnabled = false
        val controller = Robolectric.buildActivity(NotifiRemindSettingActivity::class.java).setup()
        val activity = controller.get()
        assertEquals(View.VISIBLE, activity.v("ll_notify").visibility)
        assertTrue(activity.sw("sw_withdraw").isChecked)
        // With vibrate off before launch, the withdraw switch still shows on and the red-packet
        // remind switch shows off.
        assertFalse(activity.sw("sw_redpkg_remind").isChecked)

        // the master switch sets all four
        activity.sw("sw_ad").performClick()
        assertFalse(WalkOnSettings.notifyEnabled)
        assertFalse(WalkOnSettings.soundEnabled || WalkOnSettings.vibrateEnabled || WalkOnSettings.ledEnabled)
        assertFalse(activity.sw("sw_withdraw").isChecked || activity.sw("sw_task_remind").isChecked)

        activity.sw("sw_task_remind").performClick()
        assertTrue(WalkOnSettings.ledEnabled)
        assertFalse(WalkOnSettings.soundEnabled)

        // changed elsewhere: read back on resume, and on the broadcast while shown
        WalkOnSettings.soundEnabled = true
        // Sound was set true after the master switch cleared it, and resume reads it back into the
        // withdraw switch.
        controller.pause().resume()
        assertTrue(activity.sw("sw_withdraw").isChecked)
        WalkOnSettings.notifyEnabled = true
        activity.sendBroadcast(Intent(""))
        ShadowLooper.idleMainLooper()
        assertTrue(activity.sw("sw_ad").isChecked)

        // After destroy, the broadcast no longer updates the page, so the withdraw switch keeps
        // its checked state.
        controller.destroy()
        WalkOnSettings.soundEnabled = false
        activity.sendBroadcast(Intent(""))
        ShadowLooper.idleMainLooper()
        assertTrue(activity.sw("sw_withdraw").isChecked)
    }
}
